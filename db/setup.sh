#!/bin/sh
# Installs and starts MariaDB, then creates the database and user that application.properties names.
set -e
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS distribute_id;
CREATE USER IF NOT EXISTS 'distribute'@'localhost' IDENTIFIED BY 'distribute';
GRANT ALL PRIVILEGES ON distribute_id.* TO 'distribute'@'localhost';
SQL
