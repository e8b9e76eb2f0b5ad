/*
 * Checks that EntityManagerUtil's main reports a Hibernate session as its EntityManager, and that
 * getEntityManager keeps one instance per thread.
 */
package cat.salut.trace.utils;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

class EntityManagerUtilTest {

	@Test
	void mainPrintsTheEntityManagerClassOfTracePersistence() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The capture stream prints with autoflush on, and System.out is put back in finally even
		// if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			EntityManagerUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("EntityManager class => org.hibernate.internal.SessionImpl"), printed.toString());
	}

	@Test
	void eachThreadGetsItsOwnEntityManager() throws Exception {
		EntityManager mine = EntityManagerUtil.getEntityManager();
		assertSame(mine, EntityManagerUtil.getEntityManager());
		// supplyAsync runs the call on a common-pool thread, which must get a different instance.
		assertNotSame(mine, CompletableFuture.supplyAsync(EntityManagerUtil::getEntityManager).get());
	}
}
