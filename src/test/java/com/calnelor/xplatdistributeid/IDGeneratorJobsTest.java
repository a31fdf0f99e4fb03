/*
 * Starts the whole application and uses MockMvc and the cfg_generator_worker table to check how
 * worker ids are handed out, kept alive, freed and claimed again. Machines apply through the HTTP
 * endpoint, while the expiry job and fillNodes are called on the beans directly. WorkNodeService
 * is a spy, so it behaves normally unless a test stubs it.
 */
package com.calnelor.xplatdistributeid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doReturn;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calnelor.distribute.id.response.LiveStatusResponse;
import com.calnelor.xplatdistributeid.domain.Worker;
import com.calnelor.xplatdistributeid.service.IDGeneratorService;
import com.calnelor.xplatdistributeid.service.WorkNodeService;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class IDGeneratorJobsTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private IDGeneratorService idGeneratorService;

    @SpyBean
    private WorkNodeService workNodeService;

    /**
     * Emptying the table before each test means the row count and the reuse of a freed id see only
     * that test's rows.
     */
    @BeforeEach
    void cleanTable() {
        jdbc.update("DELETE FROM cfg_generator_worker");
    }

    /**
     * A reply other than 200 fails the test before the body is parsed.
     */
    private long apply(String mac, String ip) throws Exception {
        String body = mvc.perform(get("/distribute-service/apply-workerid").param("mac", mac).param("ip", ip))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return Long.parseLong(body);
    }

    /**
     * queryForMap fails unless exactly one row has this work_id.
     */
    private Map<String, Object> row(long workId) {
        return jdbc.queryForMap("SELECT * FROM cfg_generator_worker WHERE work_id = ?", workId);
    }

    @Test
    void applyWorkerIdKeepsOneIdPerMachine() throws Exception {
        long first = apply("aa:bb", "10.0.0.1");
        assertEquals("23c60ab2904a90cf6c6fe19b118e7cc8", row(first).get("macheine_id"));
        // Applying again from the same machine returns the same id, and a different machine gets a
        // different one.
        assertEquals(first, apply("aa:bb", "10.0.0.1"));
        assertTrue(apply("cc:dd", "10.0.0.2") != first);
        // Without ip, the request is expected to fail with a 500 and an empty JSON array body.
        mvc.perform(get("/distribute-service/apply-workerid").param("mac", "aa:bb"))
                .andExpect(status().isInternalServerError()).andExpect(content().json("[]"));
    }

    @Test
    void sendLiveStatusRefreshesLiveTime() throws Exception {
        long id = apply("aa:bb", "10.0.0.1");
        // The test moves live_time three days back, so the refresh has something to undo; after
        // the call it must be within five seconds of now.
        jdbc.update("UPDATE cfg_generator_worker SET live_time = NOW() - INTERVAL 3 DAY WHERE work_id = ?", id);
        mvc.perform(post("/distribute-service/send-live-status").contentType(MediaType.APPLICATION_JSON)
                .content("{\"workId\":" + id + "}"))
                .andExpect(jsonPath("$.code").value(LiveStatusResponse.OK))
                .andExpect(jsonPath("$.message").value("receive live status successfully!"));
        assertTrue(jdbc.queryForObject("SELECT TIMESTAMPDIFF(SECOND, live_time, NOW()) FROM cfg_generator_worker"
                + " WHERE work_id = ?", Long.class, id) < 5);
    }

    @Test
    void expiredNodeIsFreedAndClaimedByNewMachine() throws Exception {
        long stale = apply("aa:bb", "10.0.0.1");
        long fresh = apply("cc:dd", "10.0.0.2");
        // Only the stale row is aged. The job must free it (status 1, Available) and clear its
        // fields, and it must leave the fresh row at 0.
        jdbc.update("UPDATE cfg_generator_worker SET live_time = NOW() - INTERVAL 11 DAY WHERE work_id = ?", stale);
        idGeneratorService.checkNodeAvailableStatus();
        Map<String, Object> freed = row(stale);
        assertEquals(1, freed.get("status"));
        // This passes only if all three are empty strings, since a null would print as the text
        // null.
        assertEquals("", "" + freed.get("mac_address") + freed.get("ip") + freed.get("macheine_id"));
        assertEquals(0, row(fresh).get("status"));
        // The new machine takes the freed id instead of adding a row, so the table still holds two
        // rows.
        assertEquals(stale, apply("ee:ff", "10.0.0.3"));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM cfg_generator_worker", Integer.class));
    }

    @Test
    void fillNodesLeavesAClaimedRowAlone() throws Exception {
        long id = apply("aa:bb", "10.0.0.1");
        Worker other = new Worker();
        other.setWorkId(id);
        other.setMacAddress("cc:dd");
        other.setIp("10.0.0.2");
        other.setMacheineId("other");
        // fillNodes on a row another machine already holds updates nothing and returns 0, and the
        // holder's mac stays.
        assertEquals(0, workNodeService.fillNodes(other));
        assertEquals("aa:bb", row(id).get("mac_address"));
    }

    @Test
    void interruptedRetryAfterALostClaimHandsOutNoId() {
        // There is one free row, but the stubbed fillNodes always returns 0, so every claim is
        // lost. Because the thread is already interrupted, the retry must give up with
        // IllegalStateException instead of returning an id.
        jdbc.update("INSERT INTO cfg_generator_worker(status) VALUES (1)");
        doReturn(0).when(workNodeService).fillNodes(any());
        Thread.currentThread().interrupt();
        assertThrows(IllegalStateException.class, () -> idGeneratorService.getWorkerId("aa:bb", "10.0.0.1"));
        // Thread.interrupted checks that the interrupt flag survived and also clears it, so later
        // tests do not run on an interrupted thread.
        assertTrue(Thread.interrupted());
    }

    @Test
    void apiDocsListBothEndpoints() throws Exception {
        mvc.perform(get("/v2/api-docs"))
                .andExpect(jsonPath("$.paths['/distribute-service/apply-workerid'].get").exists())
                .andExpect(jsonPath("$.paths['/distribute-service/send-live-status'].post").exists());
    }
}
