package cat.salut.trace.utils;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class EntityManagerUtil {
	private static EntityManagerFactory factory;
	private static EntityManager manager;
	
	public static EntityManager getEntityManager() {
		if (manager==null) {
			getEntityManagerFactory();
			manager = factory.createEntityManager();
		}
		return manager;
	}

	private static void getEntityManagerFactory() {
	  factory = Persistence
	           .createEntityManagerFactory("TRACEPersistence");
	}
	
	public static void main(String[] args) {
		EntityManager manager = EntityManagerUtil.getEntityManager();
		System.out.println("EntityManager class => "+manager.getClass().getCanonicalName());
	}
}
