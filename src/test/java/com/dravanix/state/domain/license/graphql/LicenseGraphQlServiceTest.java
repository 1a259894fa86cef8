/*
 * Test of the GraphQL query license against PostgreSQL, with rows it writes and rolls back.
 */
package com.dravanix.state.domain.license.graphql;

import static org.assertj.core.api.Assertions.assertThat;

import com.netflix.graphql.dgs.DgsQueryExecutor;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each test runs in a rolled-back transaction, so clearing license and user_group does not
 * persist.
 */
@SpringBootTest
@Transactional
class LicenseGraphQlServiceTest {

    @Autowired
    DgsQueryExecutor dgsQueryExecutor;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void licenseIsExceededWhenMoreUsersThanLicensedAreInGroups() {
        // Both tables are cleared so that the user count and the licensed maximum start from
        // nothing.
        jdbcTemplate.update("DELETE FROM license");
        jdbcTemplate.update("DELETE FROM user_group");
        addUser();
        // One user and no license row: COALESCE turns the missing maximum into 0, and 1 > 0 is
        // exceeded.
        assertThat(isExceeded()).isTrue();

        jdbcTemplate.update("INSERT INTO license (max_secu_rooms_users) VALUES (2)");
        addUser();
        // Maximum 2 with two users: 2 > 2 is false, so reaching the limit exactly is allowed.
        assertThat(isExceeded()).isFalse();

        addUser();
        // A third user gives 3 > 2, exceeded again.
        assertThat(isExceeded()).isTrue();
    }

    private void addUser() {
        // A fresh user_id each call raises the distinct-user count by one.
        jdbcTemplate.update("INSERT INTO user_group (user_id, group_id) VALUES (?, ?)", UUID.randomUUID(), UUID.randomUUID());
    }

    private boolean isExceeded() {
        return dgsQueryExecutor.executeAndExtractJsonPath("{ license { isMaxLicensedSecuRoomsUsersExceeded } }",
                "data.license.isMaxLicensedSecuRoomsUsersExceeded");
    }
}
