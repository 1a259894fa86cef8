/*
 * Tests of the GraphQL configuration queries against PostgreSQL, with rows they write and roll back.
 */
package com.dravanix.state.domain.config.graphql;

import static org.assertj.core.api.Assertions.assertThat;

import com.netflix.graphql.dgs.DgsQueryExecutor;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each test runs in a transaction that is rolled back afterwards, so the deletes and inserts below
 * do not outlive the test. The assertions rely on the queries seeing those uncommitted rows.
 */
@SpringBootTest
@Transactional
class SystemConfigurationGraphQlServiceTest {

    static final String CLAMAV = "dravanix.reviewing.provider.clamav.activated";

    static final String VAAS = "dravanix.reviewing.provider.vaas.activated";

    /**
     * One random user shared by the tests; the rollback keeps its group rows from one test out of
     * the next.
     */
    static final UUID USER = UUID.randomUUID();

    @Autowired
    DgsQueryExecutor dgsQueryExecutor;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void configurationAnswersStoredValueOrErrorForMissingKey() {
        // Clearing the table leaves only the keys this test writes.
        jdbcTemplate.update("DELETE FROM system_configuration");
        put("upload.maxSize", "250");

        assertThat(value("{ configuration(key: \"upload.maxSize\") { key value } }", "configuration")).isEqualTo("250");
        // The missing key must yield exactly one error carrying that message.
        assertThat(dgsQueryExecutor.execute("{ configuration(key: \"missing\") { key value } }").getErrors())
                .singleElement().asString().contains("No configuration found for this key!");
    }

    @Test
    void stringArrayConfigurationAnswersStoredListOnlyWhenAVirusScannerIsActivated() {
        jdbcTemplate.update("DELETE FROM system_configuration");
        // The list is stored as JSON array text, so it is read back as a String[].
        put("dravanix.reviewing.mimeTypes.allowed", "[\"application/pdf\",\"image/png\"]");
        assertThat(mimeTypes()).isEmpty();
        // put upserts, so each pass overwrites both flags. JSON false and the strings "1" and
        // "yes" are each expected to leave the list withheld.
        for (String flag : List.of("false", "\"1\"", "\"yes\"")) {
            put(CLAMAV, flag);
            put(VAAS, flag);
            assertThat(mimeTypes()).isEmpty();
        }

        // The JSON string "TRUE" on the second flag alone is enough to release the list.
        put(VAAS, "\"TRUE\"");
        assertThat(mimeTypes()).containsExactly("application/pdf", "image/png");
        put(VAAS, "false");
        // Boolean true on the first flag alone, with the second set back to false, releases it
        // too.
        put(CLAMAV, "true");
        assertThat(mimeTypes()).containsExactly("application/pdf", "image/png");
    }

    @Test
    void userConfigurationAnswersFirstGroupOfUserHoldingKey() {
        addGroup(USER, UUID.fromString("00000000-0000-0000-0000-000000000002"), "\"second\"");
        addGroup(USER, UUID.fromString("00000000-0000-0000-0000-000000000001"), "\"first\"");
        // A group of another user holding the same key must not affect USER's answer.
        addGroup(UUID.randomUUID(), UUID.randomUUID(), "\"other user\"");

        assertThat(value("{ userConfiguration(userId: \"%s\", key: \"theme\") { key value } }".formatted(USER), "userConfiguration"))
                .isEqualTo("first");
    }

    @Test
    void booleanUserConfigurationIsTrueWhenAnyGroupOfUserHoldsTrue() {
        String query = "{ booleanUserConfiguration(userId: \"%s\", key: \"theme\") { key value } }".formatted(USER);
        // With no group row for USER, the field is null rather than an error.
        assertThat((Object) dgsQueryExecutor.executeAndExtractJsonPath(query, "data.booleanUserConfiguration")).isNull();

        addGroup(USER, UUID.randomUUID(), "false");
        // A single group holding false yields false, not null.
        assertThat(value(query, "booleanUserConfiguration")).isEqualTo("false");

        addGroup(USER, UUID.randomUUID(), "true");
        // Adding a second group holding true flips the answer, since any true among the user's
        // groups wins.
        assertThat(value(query, "booleanUserConfiguration")).isEqualTo("true");
    }

    /**
     * The upsert lets a test set the same key repeatedly, replacing the earlier value.
     */
    private void put(String key, String value) {
        jdbcTemplate.update("INSERT INTO system_configuration (key, value) VALUES (?, ?)"
                + " ON CONFLICT (key) DO UPDATE SET value = EXCLUDED.value", key, value);
    }

    /**
     * Links the user to the group and stores the raw JSON value under the fixed key 'theme', which
     * the user queries ask for.
     */
    private void addGroup(UUID user, UUID group, String value) {
        jdbcTemplate.update("INSERT INTO user_group (user_id, group_id) VALUES (?, ?)", user, group);
        jdbcTemplate.update("INSERT INTO group_configuration (group_id, key, value) VALUES (?, 'theme', ?)", group, value);
    }

    private List<String> mimeTypes() {
        // The JSON path yields the value array as a list of strings.
        return dgsQueryExecutor.executeAndExtractJsonPath(
                "{ stringArrayConfiguration(key: \"dravanix.reviewing.mimeTypes.allowed\") { value } }", "data.stringArrayConfiguration.value");
    }

    /**
     * Reads the value of the given top-level query field.
     */
    private Object value(String query, String field) {
        return dgsQueryExecutor.executeAndExtractJsonPath(query, "data." + field + ".value");
    }
}
