/*
 * Runs the other version's routes, which sit at the root path, through MockMvc and checks them
 * against that version's ModulTracabilitat bean. The four tests form one sequence on an empty
 * database: trace 13 missing, thirteen traces inserted, trace 13 read, then extended.
 */
package cat.salut.trace.controller;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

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
import cat.salut.trace.service.ModulTracabilitat;

/**
 * The other version's routes use the fixed trace id 13, so this class starts on an empty database
 * and runs in order.
 */
@SpringBootTest(classes = TracabilitatApplication.class)
@AutoConfigureMockMvc
@DirtiesContext(classMode = ClassMode.BEFORE_CLASS)
@TestMethodOrder(OrderAnnotation.class)
class ControllerCheckTest {

	private static final String FALLAT = "La traça ha FALLAT ";

	@Autowired
	private MockMvc mvc;

	@Autowired
	private ModulTracabilitat mt;

	@Test
	@Order(1)
	void queryTrazaAndAddParamFailWhileTrace13IsMissing() throws Exception {
		// Both routes need trace 13, which no test has created yet.
		mvc.perform(get("/queryTraza")).andExpect(content().string(startsWith(FALLAT)));
		mvc.perform(get("/addParam")).andExpect(content().string(startsWith(FALLAT)));
	}

	@Test
	@Order(2)
	void insertTrazaAnswersTheIdItSaved() throws Exception {
		// On an empty database the ids go 1 to 13, and each reply must name the id just saved.
		for (int id = 1; id <= 13; id++) {
			mvc.perform(get("/insertTraza")).andExpect(content().string("La traça ha anat OKEY, s'ha creat amb ID: " + id));
		}
		// Each inserted trace carries five params.
		assertEquals(5, mt.queryTrace(13).getParams().size());
	}

	@Test
	@Order(3)
	void queryTrazaAnswersTrace13() throws Exception {
		mvc.perform(get("/queryTraza")).andExpect(content().string("La traça ha sigut consultada correctament ID: 13"));
	}

	@Test
	@Order(4)
	void addParamAppendsThreeParamsToTrace13() throws Exception {
		mvc.perform(get("/addParam")).andExpect(content().string("La traça ha sigut modificada correctament"));
		// The five params from insertTraza plus the three the route adds.
		assertEquals(8, mt.queryTrace(13).getParams().size());
	}
}
