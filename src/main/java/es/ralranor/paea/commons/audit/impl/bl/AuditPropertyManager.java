/*
 * Works like the event manager but for property rows. Beans come from createAuditProperty and are
 * stored singly or as an array. They can be read back all at once, by a query string or by id, and
 * each step is delegated to the Dao injected under the name "dao".
 */
package es.ralranor.paea.commons.audit.impl.bl;

import es.ralranor.paea.commons.audit.impl.bean.AuditPropertyBean;
import es.ralranor.paea.commons.audit.impl.dao.Dao;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

public class AuditPropertyManager {
	
	@Resource(name = "dao")
    private Dao dao;

	public final Dao getDao() {
		return dao;
	}

	public final void setDao(final Dao dao) {
		this.dao = dao;
	}

	public AuditPropertyBean createAuditProperty() {
		return new AuditPropertyBean();
	}

	public void persist(AuditPropertyBean propertyBean) {
        dao.persist(propertyBean);
    }

	public void persist(AuditPropertyBean[] propertyBeans) {
        dao.persist(propertyBeans);
    }

	public List<AuditPropertyBean> find() {
        return (List<AuditPropertyBean>)dao.find(AuditPropertyBean.class);
    }

    /**
     * The query result is cast to a list of property beans without any check.
     */
    public List<AuditPropertyBean> find(final String hql) {
        return (List<AuditPropertyBean>) dao.find(hql);
    }

    public AuditPropertyBean get(final Serializable id) {
        return (AuditPropertyBean)dao.get(AuditPropertyBean.class, id);
    }	
	
}
