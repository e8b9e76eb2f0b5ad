/*
 * Calls the properties pages through MockMvc and looks for fragments of the HTML they return. The
 * tests share one stored pages.timeout property and run in no fixed order, so each checks only the
 * value it last wrote.
 */
package properties2.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import cat.modul.salut.trace.TracabilitatApplication;

@SpringBootTest(classes = TracabilitatApplication.class)
@AutoConfigureMockMvc
class PropertiesControllerTest {

	/**
	 * One table row holding group, key and value, with the value filled in by String.format.
	 */
	private static final String ROW = "<tr><th>pages</th><th>timeout</th><th>%s</th></tr>";

	@Autowired
	private MockMvc mvc;

	@Test
	void propertiesConfigurationListsTheActions() throws Exception {
		mvc.perform(get("/propertiesConfiguration"))
				.andExpect(content().string(containsString("<li>insertarPropietat params: group, key,value</li>")));
	}

	@Test
	void insertarSavesAndConsultaShowsIt() throws Exception {
		mvc.perform(get("/insertarPropietat").param("group", "pages").param("key", "timeout").param("value", "30"))
				.andExpect(content().string(containsString("pages.timeout se ha guardado correctamente")))
				.andExpect(content().string(containsString(String.format(ROW, "30"))));
		// The listing page must show the row just saved.
		mvc.perform(get("/consultaPropietats")).andExpect(content().string(containsString(String.format(ROW, "30"))));
	}

	@Test
	void modificarChangesTheValue() throws Exception {
		mvc.perform(get("/modificarPropietat").param("group", "pages").param("key", "timeout").param("value", "45"))
				.andExpect(content().string(containsString(String.format(ROW, "45"))));
	}

	@Test
	void anEmptyKeyIsNotSaved() throws Exception {
		// With an empty key the message shows the group, a dot and nothing after it, and no row
		// with an empty key may appear.
		mvc.perform(get("/insertarPropietat").param("group", "pages").param("key", "").param("value", "1"))
				.andExpect(content().string(containsString("pages. no se ha podido guardar")))
				.andExpect(content().string(not(containsString("<th>pages</th><th></th>"))));
	}
}
