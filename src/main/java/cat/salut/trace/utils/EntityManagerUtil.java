/*
 * Gives each thread its own EntityManager, created on first use. All threads share one
 * EntityManagerFactory, which is built lazily for the TRACEPersistence unit.
 */
package cat.salut.trace.utils;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class EntityManagerUtil {
	private static EntityManagerFactory factory;
	// An EntityManager is not thread-safe: each thread keeps its own, the factory is shared.
	private static final ThreadLocal<EntityManager> manager = new ThreadLocal<>();
	
	public static EntityManager getEntityManager() {
		if (manager.get()==null) {
			getEntityManagerFactory();
			manager.set(factory.createEntityManager());
		}
		return manager.get();
	}

	/**
	 * Synchronized so that two threads arriving together build the factory only once.
	 */
	private static synchronized void getEntityManagerFactory() {
	  if (factory==null) factory = Persistence
	           .createEntityManagerFactory("TRACEPersistence");
	}
	
	/**
	 * Prints the concrete EntityManager class as a check that the unit loads.
	 */
	public static void main(String[] args) {
		EntityManager manager = EntityManagerUtil.getEntityManager();
		System.out.println("EntityManager class => "+manager.getClass().getCanonicalName());
	}
}
