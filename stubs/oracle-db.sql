-- Stand-in for the Oracle database on PostgreSQL 15: the data source's user and the users it may act for,
-- Workspace Manager's workspaces, and the application user management calls. Safe to load again.
SET client_min_messages = warning;
DROP SCHEMA IF EXISTS dbms_wm, mdsys_security_user CASCADE;
DROP PROCEDURE IF EXISTS login_users_without_pwd, set_user_role;
DROP ROLE IF EXISTS ws_app, scott, hr;
CREATE ROLE scott;
CREATE ROLE hr;
-- as with GRANT CONNECT THROUGH ws_app, the data source's user may act for scott and hr
CREATE ROLE ws_app LOGIN PASSWORD 'ws_app' IN ROLE scott, hr;
ALTER ROLE ws_app SET dbms_wm.workspace = 'LIVE';

CREATE SCHEMA dbms_wm;
CREATE TABLE dbms_wm.workspaces (name text PRIMARY KEY);
INSERT INTO dbms_wm.workspaces VALUES ('LIVE'), ('TEST');
CREATE PROCEDURE dbms_wm.gotoworkspace(workspace text) LANGUAGE plpgsql AS $$
BEGIN
	IF NOT EXISTS (SELECT FROM dbms_wm.workspaces WHERE name = workspace) THEN
		RAISE EXCEPTION 'workspace % does not exist', workspace;
	END IF;
	PERFORM set_config('dbms_wm.workspace', workspace, false);
END $$;

CREATE SCHEMA mdsys_security_user;
CREATE FUNCTION mdsys_security_user.array_of_varchar2(VARIADIC users text[]) RETURNS text[] LANGUAGE sql AS 'SELECT users';

CREATE PROCEDURE login_users_without_pwd(users text[]) LANGUAGE sql AS
	$$ SELECT set_config('mdsys.users', users::text, false) $$;
CREATE PROCEDURE set_user_role() LANGUAGE sql AS
	$$ SELECT set_config('role', (current_setting('mdsys.users')::text[])[1], false) $$;

GRANT USAGE ON SCHEMA dbms_wm, mdsys_security_user TO PUBLIC;
GRANT SELECT ON dbms_wm.workspaces TO PUBLIC;
