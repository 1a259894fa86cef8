/*
 * SystemConfigurations over PostgreSQL: global entries in system_configuration, entries of the
 * user's groups in group_configuration joined with user_group. Values are JSON text; an array is
 * read as String[], any other value as its plain Java value.
 */
package com.dravanix.state.domain.config.infrastructure;

import com.dravanix.state.domain.config.model.SystemConfiguration;
import com.dravanix.state.domain.config.model.SystemConfigurations;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;

@Repository
@AllArgsConstructor
public class JdbcSystemConfigurations implements SystemConfigurations {

    /**
     * Shared query for the values that each group of the user holds for the key. The single-value
     * lookup appends an ORDER BY and LIMIT to it, while the boolean lookup runs it as it stands
     * and reads every row.
     */
    private static final String USER_GROUPS_VALUES = "SELECT gc.value FROM group_configuration gc"
            + " JOIN user_group ug ON ug.group_id = gc.group_id WHERE ug.user_id = ? AND gc.key = ?";

    private final JdbcTemplate jdbcTemplate;

    private final ObjectMapper objectMapper;

    @Override
    public Optional<SystemConfiguration> findConfigurationByKey(String configurationKey) {
        // findFirst takes the first row, and no row yields an empty Optional. The tests keep one
        // row per key by upserting on key.
        return values("SELECT value FROM system_configuration WHERE key = ?", configurationKey).stream().findFirst()
                .map(value -> SystemConfiguration.from(configurationKey, value));
    }

    @Override
    public Optional<SystemConfiguration> findConfigurationByUserIdAndKey(UUID user, String configurationKey) {
        // Ordering by group_id makes the answer deterministic. In the tests, groups ...0002
        // ("second") and ...0001 ("first") are inserted in that order, yet "first" is returned
        // because its id sorts lower.
        return values(USER_GROUPS_VALUES + " ORDER BY gc.group_id LIMIT 1", user, configurationKey).stream().findFirst()
                .map(value -> SystemConfiguration.from(configurationKey, value));
    }

    @Override
    public Optional<SystemConfiguration> findBooleanConfigurationByUserIdAndKeyAndCheckEachGroupOfUser(UUID user, String configurationKey) {
        List<Serializable> values = values(USER_GROUPS_VALUES, user, configurationKey);
        // No row gives empty; otherwise the value is true if any group's value parsed to
        // Boolean.TRUE. For example, rows false and true give true, while the JSON string "true"
        // parses to a String and does not count.
        return values.isEmpty() ? Optional.empty()
                : Optional.of(SystemConfiguration.from(configurationKey, values.contains(Boolean.TRUE)));
    }

    /**
     * queryForList with String.class maps the single selected column of each row to a String, and
     * binds the args to the ? placeholders in order.
     */
    private List<Serializable> values(String sql, Object... args) {
        return jdbcTemplate.queryForList(sql, String.class, args).stream().map(this::fromJson).toList();
    }

    @SneakyThrows
    private Serializable fromJson(String value) {
        JsonNode json = objectMapper.readTree(value);
        // Arrays bind to String[]; anything else is bound to Object, so JSON true becomes Boolean,
        // 250 becomes a number and "x" becomes a String.
        Class<?> type = json.isArray() ? String[].class : Object.class;
        return (Serializable) objectMapper.treeToValue(json, type);
    }
}
