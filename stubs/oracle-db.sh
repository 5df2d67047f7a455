#!/usr/bin/env bash
# Stand-in for the Oracle database: installs PostgreSQL from Debian's packages when missing, starts it and loads oracle-db.sql.
set -e
dpkg -s postgresql >/dev/null 2>&1 || { apt-get update && apt-get install -y postgresql; }
service postgresql start
su postgres -c "psql -q -v ON_ERROR_STOP=1" < "$(dirname "$0")/oracle-db.sql"
