/*
 * Drives the /v1/traces routes through MockMvc and checks their effects by reading the stored
 * traces back through the ModulTracabilitat bean. The tests build on one another. The first sees
 * an empty database and the second counts on ids rising by one. Later ones create traces up to ids
 * 13 and 329, which the routes then read or change. Replies are checked as text, either whole or
 * by their opening words.
 */
package cat.modul.salut.trace.controller;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.annotation.DirtiesContext.ClassMode;
import org.springframework.test.web.servlet.MockMvc;

import cat.modul.salut.trace.TracabilitatApplication;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;
import cat.modul.salut.trace.service.ModulTracabilitat;

/**
 * The routes under /v1/traces use the fixed trace ids 13, 123 and 329, so this class starts on an
 * empty database and runs in order.
 */
@SpringBootTest(classes = TracabilitatApplication.class)
@AutoConfigureMockMvc
@DirtiesContext(classMode = ClassMode.BEFORE_CLASS)
@TestMethodOrder(OrderAnnotation.class)
class ControllerCheckTest {

    /**
     * Opening of every failure reply; the rest of the text is not checked.
     */
    private static final String FALLAT = "La traça ha FALLAT ";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private ModulTracabilitat mt;

    @Test
    @Order(1)
    void addParamAndQueryTrazaFailWhileTrace13IsMissing() throws Exception {
        // Both routes work on trace 13, which does not exist yet on the empty database.
        mvc.perform(get("/v1/traces/addParam")).andExpect(content().string(startsWith(FALLAT)));
        mvc.perform(get("/v1/traces/queryTraza")).andExpect(content().string(startsWith(FALLAT)));
    }

    @Test
    @Order(2)
    void insertTrazaSavesATraceWithFiveParams() throws Exception {
        int first = insertTraza();
        int second = insertTraza();
        // Two calls in a row must get consecutive ids, which createTracesUpTo relies on to stop at
        // an exact id.
        assertEquals(first + 1, second);
        assertEquals(5, mt.getTraceById(second).getParams().size());
        assertEquals("OK", mt.getTraceById(second).getEstat());
    }

    @Test
    @Order(3)
    void addParamAppendsThreeParamsToTrace13() throws Exception {
        // After the previous test used ids 1 and 2, this creates traces 3 to 13 with no params.
        createTracesUpTo(13, 0);
        int before = mt.getTraceById(13).getParams().size();
        mvc.perform(get("/v1/traces/addParam")).andExpect(content().string("La traça ha sigut modificada correctament"));
        // Counted against the size before, so the route must add exactly three params whatever
        // trace 13 held.
        assertEquals(before + 3, mt.getTraceById(13).getParams().size());
    }

    @Test
    @Order(4)
    void queryTrazaMarksTrace13KoUntilTrace329Exists() throws Exception {
        mvc.perform(get("/v1/traces/queryTraza")).andExpect(content().string(startsWith(FALLAT)));
        // The failed query is stored on trace 13 itself: state KO, and as error text the message
        // Optional.get gives when empty.
        assertEquals("KO", mt.getTraceById(13).getEstat());
        assertEquals("No value present", mt.getTraceById(13).getDescErr());

        // Fills ids up to 329, each trace with five params, after which the same route succeeds.
        createTracesUpTo(329, 5);
        mvc.perform(get("/v1/traces/queryTraza"))
                .andExpect(content().string("La traça ha sigut consultada correctament ID: 5"));
    }

    @Test
    @Order(5)
    void testMarksTrace123KoOnceItsRequestIdExists() throws Exception {
        BKITB_TRACE_SERVEIS trace = new BKITB_TRACE_SERVEIS();
        // Trace 123 already exists from the previous test; /test is expected to mark it only once
        // a trace with this request id is stored.
        trace.setIdPeticio("9cd95738-25a7-4c0b-a9e1-1e699186890e");
        mt.createTrace(trace);
        mvc.perform(get("/v1/traces/test")).andExpect(status().isOk());
        assertEquals("esto no vaaaa", mt.getTraceById(123).getDescErr());
    }

    private int insertTraza() throws Exception {
        String body = mvc.perform(get("/v1/traces/insertTraza"))
                .andExpect(content().string(startsWith("La traça ha anat OKEY, s'ha creat amb ID: ")))
                .andReturn().getResponse().getContentAsString();
        // The id is the text after the last space: "...amb ID: 7" gives 7.
        return Integer.parseInt(body.substring(body.lastIndexOf(' ') + 1));
    }

    /**
     * Creates traces with the given number of params until createTrace returns an id of at least
     * id. The loop runs at least once, so it adds one trace even when that id is already passed.
     * It stops exactly on id only because ids rise by one.
     */
    private void createTracesUpTo(int id, int params) {
        int created;
        do {
            BKITB_TRACE_SERVEIS trace = new BKITB_TRACE_SERVEIS();
            trace.setParams(new ArrayList<>());
            for (int i = 0; i < params; i++) {
                trace.getParams().add(new BKITB_TRACE_PARAMS("param" + i, "valor" + i));
            }
            created = mt.createTrace(trace);
        } while (created < id);
    }
}
