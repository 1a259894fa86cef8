/*
 * Licenses over PostgreSQL: the SecuRooms users are the distinct users of table user_group, the
 * licensed maximum is max_secu_rooms_users of the license row, and 0 when there is no such row.
 */
package com.dravanix.state.domain.license.infrastructure;

import com.dravanix.state.domain.license.model.Licenses;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import lombok.AllArgsConstructor;

@Repository
@AllArgsConstructor
public class JdbcLicenses implements Licenses {

    private final JdbcTemplate jdbcTemplate;

    @Override
    public boolean isMaxLicensedSecuRoomsUsersExceeded() {
        return jdbcTemplate.queryForObject("SELECT (SELECT COUNT(DISTINCT user_id) FROM user_group)"
                + " > COALESCE((SELECT max_secu_rooms_users FROM license), 0)", Boolean.class);
    }
}
