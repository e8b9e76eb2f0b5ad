/*
 * Exercises the ModulTracabilitat bean directly: creating traces, reading them by id, by request
 * id or all together, changing and extending them, setting their state, and filtering them with
 * searchTraces. Most tests create rows through create and search through search, both of which
 * preset servei to the test's tag. Results are compared as lists of ids in the order searchTraces
 * returns them.
 */
package cat.modul.salut.trace.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import cat.modul.salut.trace.TracabilitatApplication;
import cat.modul.salut.trace.dto.BKITB_TRACE_PARAMS_DTO;
import cat.modul.salut.trace.dto.BKITB_TRACE_SERVEIS_DTO;
import cat.modul.salut.trace.dto.TraceServeisFilterDTO;
import cat.modul.salut.trace.model.BKITB_TRACE_PARAMS;
import cat.modul.salut.trace.model.BKITB_TRACE_SERVEIS;

/**
 * Calls the module bean as other code does, outside any web request or transaction. Each test
 * tags its traces with a fresh servei so that searches see only its own rows.
 */
@SpringBootTest(classes = TracabilitatApplication.class)
class ModulTracabilitatTest {

    @Autowired
    private ModulTracabilitat mt;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own random tag, used
     * as servei and sometimes as idPeticio.
     */
    private final String tag = UUID.randomUUID().toString();

    @Test
    void createTraceFillsDataExecOnlyWhenMissing() {
        // Taken before the create call, so the stored time must be the same or later.
        long before = System.currentTimeMillis();
        BKITB_TRACE_SERVEIS withoutDate = new BKITB_TRACE_SERVEIS();
        Timestamp filled = mt.getTraceById(mt.createTrace(withoutDate)).getDataExec();
        assertTrue(filled.getTime() >= before);

        Timestamp given = Timestamp.valueOf("2001-03-10 10:00:00");
        assertEquals(given, mt.getTraceById(create("OK", null, given)).getDataExec());
    }

    @Test
    void tracesAreReadBackWithTheirParams() {
        BKITB_TRACE_SERVEIS trace = new BKITB_TRACE_SERVEIS();
        trace.setIdPeticio(tag);
        trace.setParam(new BKITB_TRACE_PARAMS("pacient", "1234"));
        int id = mt.createTrace(trace);

        BKITB_TRACE_SERVEIS_DTO byIdPeticio = mt.getTraceByIdPeticio(tag);
        assertEquals(id, byIdPeticio.getId());
        assertEquals(List.of("1234"), valors(byIdPeticio));
        assertEquals(List.of("1234"), valors(mt.getTraceById(id)));
        assertTrue(mt.queryAllTraces().stream().anyMatch(t -> t.getId() == id));
    }

    @Test
    void modifyTraceSavesTheChangedFields() {
        int id = create("OK", null, null);
        // modifyTrace takes the entity type, so the trace comes from queryAllTraces rather than
        // from getTraceById, which returns a DTO.
        BKITB_TRACE_SERVEIS trace = mt.queryAllTraces().stream().filter(t -> t.getId() == id).findFirst().get();
        trace.setDadesRetorn("retorn");
        mt.modifyTrace(trace);
        assertEquals("retorn", mt.getTraceById(id).getDadesRetorn());
    }

    @Test
    void addParamsAndAddParamAppendToTheStoredParams() {
        BKITB_TRACE_SERVEIS trace = new BKITB_TRACE_SERVEIS();
        trace.setParam(new BKITB_TRACE_PARAMS("a", "1"));
        int id = mt.createTrace(trace);

        mt.addParams(id, Collections.singletonMap("b", "2"));
        mt.addParams(id, new ArrayList<>(List.of(new BKITB_TRACE_PARAMS("c", "3"), new BKITB_TRACE_PARAMS("d", "4"))));
        mt.addParam(id, new BKITB_TRACE_PARAMS("e", "5"));

        // Sorted because these calls do not fix the order of the params read back. The five values
        // come from the create, the map, the two-element list and the single param.
        assertEquals(List.of("1", "2", "3", "4", "5"), valors(mt.getTraceById(id)).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    void setTraceOkAndErrorStoreStateErrorAndElapsedMinutes() {
        // dataExec is 425,000 ms in the past, about 7.08 minutes, which both setTraceERROR and
        // setTraceOK are expected to store as 7 whole minutes.
        int id = create("PENDENT", null, new Timestamp(System.currentTimeMillis() - 7 * 60_000 - 5_000));

        assertTrue(mt.setTraceERROR(id, "timeout"));
        BKITB_TRACE_SERVEIS_DTO ko = mt.getTraceById(id);
        assertEquals("KO", ko.getEstat());
        assertEquals("timeout", ko.getDescErr());
        assertEquals(7, ko.getTempsTranscorregut());

        assertTrue(mt.setTraceOK(id));
        BKITB_TRACE_SERVEIS_DTO ok = mt.getTraceById(id);
        assertEquals("OK", ok.getEstat());
        assertNull(ok.getDescErr()); // the error is cleared with "", which Oracle stores as NULL
        assertEquals(7, ok.getTempsTranscorregut());

        // An id with no trace gives false rather than an exception.
        assertFalse(mt.setTraceOK(Integer.MAX_VALUE));
        assertFalse(mt.setTraceERROR(Integer.MAX_VALUE, "timeout"));
    }

    @Test
    void exactFiltersMatchWholeValues() {
        // Both rows carry the tag as servei. a has modalitat URG, state OK, request id tag-a and
        // estatDoctram OK; b has URGENT, KO, tag-ab and PENDENT. Substring matching would make the
        // modalitat and idPeticio filters below return both.
        int a = mt.createTrace(new BKITB_TRACE_SERVEIS(0, tag, "URG", null, 0, null, null, "OK", null, null, tag + "-a", null, "OK"));
        int b = mt.createTrace(new BKITB_TRACE_SERVEIS(0, tag, "URGENT", null, 0, null, null, "KO", null, null, tag + "-ab", null, "PENDENT"));

        // Newest first: b was created after a and comes first.
        assertEquals(List.of(b, a), search(f -> {}));
        assertEquals(List.of(b), search(f -> f.setId(b)));
        assertEquals(List.of(a), search(f -> f.setModalitat("URG")));
        assertEquals(List.of(a), search(f -> f.setIdPeticio(tag + "-a")));
        assertEquals(List.of(b), search(f -> f.setEstat("KO")));
        assertEquals(List.of(b), search(f -> f.setEstatDoctram("PENDENT")));
    }

    @Test
    void serveiDescErrAndParamValorMatchSubstrings() {
        int a = create("KO", "connection timed out", null);
        mt.addParam(a, new BKITB_TRACE_PARAMS("pacient", "CIP-12345"));
        int b = create("KO", "refused", null);
        mt.addParam(b, new BKITB_TRACE_PARAMS("pacient", "CIP-99"));
        mt.addParam(b, new BKITB_TRACE_PARAMS("metge", "CIP-77"));
        create("OK", null, null);

        // Sixteen characters from inside the tag match all three of this test's traces, since
        // servei matches substrings; the tag is random, so no other rows match.
        assertEquals(3, mt.searchTraces(filter(f -> f.setServei(tag.substring(4, 20)))).size());
        assertEquals(List.of(a), search(f -> f.setDescErr("timed")));
        assertEquals(List.of(a), search(f -> f.setValor("123")));
        // b has two params starting with CIP- but is listed once.
        assertEquals(List.of(b, a), search(f -> f.setValor("CIP-")));
    }

    @Test
    void dateFiltersIncludeBothDays() {
        // The rows at 23:59:59 the day before and 00:00:00 the day after fall outside. The rows at
        // 00:00:00 on the first day and 23:59:59 on the last fall inside.
        create("OK", null, Timestamp.valueOf("2001-03-09 23:59:59"));
        int first = create("OK", null, Timestamp.valueOf("2001-03-10 00:00:00"));
        int last = create("OK", null, Timestamp.valueOf("2001-03-12 23:59:59"));
        create("OK", null, Timestamp.valueOf("2001-03-13 00:00:00"));

        assertEquals(List.of(last, first), search(f -> {
            f.setDataInici("10/03/2001");
            f.setDataFi("12/03/2001");
        }));
    }

    /**
     * Stores a trace with servei set to the tag, choosing only state, error text and dataExec, and
     * returns the id createTrace gives.
     */
    private int create(String estat, String descErr, Timestamp dataExec) {
        return mt.createTrace(new BKITB_TRACE_SERVEIS(0, tag, null, dataExec, 0, null, null, estat, descErr, null, null, null, null));
    }

    /**
     * servei is set first, so a consumer may still replace it, as the substring test does.
     */
    private TraceServeisFilterDTO filter(Consumer<TraceServeisFilterDTO> filters) {
        TraceServeisFilterDTO filter = new TraceServeisFilterDTO();
        filter.setServei(tag);
        filters.accept(filter);
        return filter;
    }

    private List<Integer> search(Consumer<TraceServeisFilterDTO> filters) {
        return mt.searchTraces(filter(filters)).stream().map(BKITB_TRACE_SERVEIS_DTO::getId).collect(Collectors.toList());
    }

    private static List<String> valors(BKITB_TRACE_SERVEIS_DTO trace) {
        // Checked first so that a trace without a params list fails here with a clear message
        // rather than inside the stream.
        assertNotNull(trace.getParams());
        return trace.getParams().stream().map(BKITB_TRACE_PARAMS_DTO::getValor).collect(Collectors.toList());
    }
}
