#!/usr/bin/env bash
# Prepara o PostgreSQL local para o back end: instala dos pacotes do Debian quando falta, inicia o
# servidor, cria o usuário e o banco das configurações e recria o schema vazio a partir de
# src/main/resources/schema.sql. Pode ser rodado de novo: o schema volta vazio.
set -euo pipefail
cd "$(dirname "$0")/.."

DB_HOST=${DB_HOST:-localhost}
DB_PORT=${DB_PORT:-5432}
DB_NAME=${DB_NAME:-megafood}
DB_USER=${DB_USER:-megafood}
DB_PASSWORD=${DB_PASSWORD:-megafood}

SUDO=""
[ "$(id -u)" -eq 0 ] || SUDO="sudo"
as_postgres() {
    if [ "$(id -u)" -eq 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi
}

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    echo "Instalando PostgreSQL..."
    $SUDO apt-get update
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y postgresql
fi

if [ -z "$(pg_lsclusters -h 2>/dev/null)" ]; then
    version=$(ls /usr/lib/postgresql | sort -n | tail -1)
    $SUDO pg_createcluster "$version" main
fi
pg_lsclusters -h | while read -r version cluster _ status _; do
    [ "$status" = "online" ] || $SUDO pg_ctlcluster "$version" "$cluster" start
done

for _ in $(seq 1 30); do
    as_postgres psql -p "$DB_PORT" -tAc "SELECT 1" >/dev/null 2>&1 && break
    sleep 1
done

psql_admin() { as_postgres psql -p "$DB_PORT" -v ON_ERROR_STOP=1 -q "$@"; }

if [ -z "$(psql_admin -tAc "SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER'")" ]; then
    psql_admin -c "CREATE ROLE \"$DB_USER\" LOGIN PASSWORD '$DB_PASSWORD'"
fi
if [ -z "$(psql_admin -tAc "SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'")" ]; then
    psql_admin -c "CREATE DATABASE \"$DB_NAME\" OWNER \"$DB_USER\""
fi

psql_admin -d "$DB_NAME" -c "SET client_min_messages TO warning; DROP SCHEMA IF EXISTS public CASCADE; CREATE SCHEMA public AUTHORIZATION \"$DB_USER\";"
PGPASSWORD="$DB_PASSWORD" psql -h "$DB_HOST" -p "$DB_PORT" -U "$DB_USER" -d "$DB_NAME" -v ON_ERROR_STOP=1 -q \
    -f src/main/resources/schema.sql
echo "Banco $DB_NAME pronto em $DB_HOST:$DB_PORT."
