-- Tables of the state service, applied at every start.
CREATE TABLE IF NOT EXISTS license (max_secu_rooms_users INT NOT NULL);
CREATE TABLE IF NOT EXISTS user_group (user_id UUID NOT NULL, group_id UUID NOT NULL, PRIMARY KEY (user_id, group_id));
CREATE TABLE IF NOT EXISTS system_configuration (key VARCHAR(255) PRIMARY KEY, value TEXT NOT NULL);
CREATE TABLE IF NOT EXISTS group_configuration (group_id UUID NOT NULL, key VARCHAR(255) NOT NULL, value TEXT NOT NULL, PRIMARY KEY (group_id, key));
