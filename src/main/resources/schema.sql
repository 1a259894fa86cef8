-- Tables of the state service, applied at every start.
CREATE TABLE IF NOT EXISTS license (max_secu_rooms_users INT NOT NULL);
CREATE TABLE IF NOT EXISTS user_group (user_id UUID NOT NULL, group_id UUID NOT NULL, PRIMARY KEY (user_id, group_id));
