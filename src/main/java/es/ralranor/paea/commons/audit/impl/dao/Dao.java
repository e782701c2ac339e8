package es.ralranor.paea.commons.audit.impl.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.orm.hibernate4.support.HibernateDaoSupport;

/**
 * Shared data access of the audit over Hibernate. With no transaction around the calls, the
 * HibernateTemplate given must not check write operations, and save() stores each row at once.
 */
public class Dao extends HibernateDaoSupport {

	public void persist(Object bean) {
		getHibernateTemplate().save(bean);
	}

	public void persist(Object[] beans) {
		for (Object bean : beans) {
			persist(bean);
		}
	}

	public List<?> find(Class<?> entityClass) {
		return getHibernateTemplate().loadAll(entityClass);
	}

	public List<?> find(String hql) {
		return getHibernateTemplate().find(hql);
	}

	public Object get(Class<?> entityClass, Serializable id) {
		return getHibernateTemplate().get(entityClass, id);
	}
}
