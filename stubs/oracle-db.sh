#!/usr/bin/env bash
# Stand-in for the Oracle database: installs PostgreSQL from Debian's packages when missing, starts it and loads oracle-db.sql.
set -e
dpkg -s postgresql >/dev/null 2>&1 || { apt-get update && apt-get install -y postgresql; }
# A server left from an earlier run is used; a lock file it left behind is not.
pg_isready -q || service postgresql start || { rm -f /var/run/postgresql/.s.PGSQL.5432.lock; service postgresql start; }
su postgres -c "psql -q -v ON_ERROR_STOP=1" < "$(dirname "$0")/oracle-db.sql"
