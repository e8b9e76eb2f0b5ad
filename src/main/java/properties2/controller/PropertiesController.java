/*
 * Serves small HTML pages over GET: a menu of the available actions, a table of every property
 * that PropertyConfig returns, and two actions that save a group, key and value and then show a
 * result message, the menu and the refreshed table. Insert and modify share one path through
 * guardarRegistre, so saving makes no distinction between a new key and an existing one. Request
 * and stored values pass through escape before they are written into the page. Exceptions are
 * caught, and their message is appended in place of the rest of the page.
 */
package properties2.controller;

import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

import properties.utilities.PropertyConfig;

/**
 * Controller per:<ul>
 * <li>mostrar la taula de propietats de properties.utilities.PropertyConfig.</li>
 * <li>inserir i modificar propietats.</li>
 * </ul>
 *  **/
@RestController
@RequestMapping("/")
public class PropertiesController {

	@GetMapping("/propertiesConfiguration")
	private ResponseEntity<?> propertiesConfiguration() {

		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);

		// Returns only the action menu, with an HTML content type so the browser renders the tags.
		return new ResponseEntity<String>(propertiesConfigurationTxt(), responseHeaders, HttpStatus.OK);

	}

	@GetMapping("/consultaPropietats")
	private ResponseEntity<?> consultaPropietats() {

		StringBuilder builder = new StringBuilder();
		builder.append(propertiesConfigurationTxt());

		// The table is appended after the menu in the same builder, so the page shows both.
		builder = llistarPropietats(builder);

		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);

		return new ResponseEntity<String>(builder.toString(), responseHeaders, HttpStatus.OK);

	}

	@GetMapping("/insertarPropietat")
	private ResponseEntity<?> insertaPropietat(@RequestParam("group") String group, @RequestParam("key") String key, @RequestParam("value") String value) {

		StringBuilder builder = new StringBuilder();

		try {
			// A false result and a thrown exception end differently. False gives the
			// could-not-save message followed by the menu and the table, while an exception skips
			// both and shows only its message.
			boolean saved = guardarRegistre(group, key, value);

			if (saved) {
				builder.append("<p>La propietat: " + escape(group) + "." + escape(key) + " se ha guardado correctamente.");
			} else {
				builder.append("<p>La propietat: " + escape(group) + "." + escape(key) + " no se ha podido guardar.");
			}

			builder.append(propertiesConfigurationTxt());

			// Llistar propietats
			builder = llistarPropietats(builder);

		} catch (Exception e) {
			builder.append(e.getMessage());
		}

		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);

		return new ResponseEntity<String>(builder.toString(), responseHeaders, HttpStatus.OK);

	}

	@GetMapping("/modificarPropietat")
	private ResponseEntity<?> modificarPropietat(@RequestParam("group") String group, @RequestParam("key") String key, @RequestParam("value") String value) {

		StringBuilder builder = new StringBuilder();

		try {
			// Follows the same steps as insertaPropietat; the two endpoints differ only in their
			// path.
			boolean saved = guardarRegistre(group, key, value);

			if (saved) {
				builder.append("<p>La propietat: " + escape(group) + "." + escape(key) + " se ha guardado correctamente.");
			} else {
				builder.append("<p>La propietat: " + escape(group) + "." + escape(key) + " no se ha podido guardar.");
			}

			builder.append(propertiesConfigurationTxt());

			// Llistar propietats
			builder = llistarPropietats(builder);

		} catch (Exception e) {
			builder.append(e.getMessage());
		}

		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);

		return new ResponseEntity<String>(builder.toString(), responseHeaders, HttpStatus.OK);

	}

	private boolean guardarRegistre(String group, String key, String valor) throws Exception {
		// Both endpoints that write properties reach PropertyConfig only through this call, always
		// passing true as the last argument.
		return PropertyConfig.saveProperty(group, key, valor, true);
	}

	private StringBuilder llistarPropietats(StringBuilder builder) {

		// A null builder is replaced, so the method can also start a page on its own.
		if (builder == null)
			builder = new StringBuilder();

		try {

			// Keys are split at their first dot, so 'app.db.url' shows group 'app' and key
			// 'db.url'. A key with no dot makes substring(0, -1) throw, and the catch below then
			// appends the exception message after the partial table.
			Map<String, String> propietats = PropertyConfig.getAllProperties(true);

			builder.append(getHeader("Taula de propietats"));

			builder.append("<body>");

			builder.append("<table>");

			builder.append("<tr>");
			builder.append("<th>GRUP</th>");
			builder.append("<th>CLAU</th>");
			builder.append("<th>VALOR</th>");
			builder.append("</tr>");

			for (Map.Entry<String, String> entry : propietats.entrySet()) {
				builder.append("<tr>");
				builder.append("<th>" + escape(entry.getKey().substring(0, entry.getKey().indexOf("."))) + "</th>");
				builder.append("<th>" + escape(entry.getKey().substring(entry.getKey().indexOf(".") + 1, entry.getKey().length())) + "</th>");
				builder.append("<th>" + escape(entry.getValue()) + "</th>");
				builder.append("</tr>");
			}

			builder.append("</table>");

			builder.append("</body>");

		} catch (Exception e) {
			builder.append(e.getMessage());
		}

		return builder;
	}

	// Escapa el text per incloure'l a l'HTML; null es deixa igual
	private String escape(String text) {
		// HtmlUtils turns characters such as < and & into entities, so a value like <b> shows as
		// text instead of becoming markup.
		return text == null ? null : HtmlUtils.htmlEscape(text);
	}

	private String getHeader(String header) {
		return ("<header><h2><span>" + header + "</span></h2><style>\r\n" + "table, th, td {\r\n" + "  border: 1px solid black;\r\n}\r\n" + "</style></header>");
	}

	private String propertiesConfigurationTxt() {

		return "<header><h2><span>Accions a realitzar</span></h2></header>"
				+ "<body><ul><li>propertiesConfiguration</li><li>consultaPropietats</li><li>insertarPropietat params: group, key,value</li><li>modificarPropietat params: group, key,value</li></ul></body>";
	}
}
