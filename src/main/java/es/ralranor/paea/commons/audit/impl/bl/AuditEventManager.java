/*
 * Gives the audit code one place to create, store and look up audit event beans. Each call is
 * passed to a shared Dao, which the container injects under the name "dao" or setDao supplies.
 * Events can be stored one at a time or as an array.
 */
package es.ralranor.paea.commons.audit.impl.bl;

import es.ralranor.paea.commons.audit.impl.bean.AuditEventBean;
import es.ralranor.paea.commons.audit.impl.dao.Dao;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

public class AuditEventManager {
	
	@Resource(name = "dao")
    private Dao dao;

	public final Dao getDao() {
		return dao;
	}

	public final void setDao(final Dao dao) {
		this.dao = dao;
	}

	public AuditEventBean createAuditEvent() {
		return new AuditEventBean();
	}

	public void persist(AuditEventBean eventBean) {
        dao.persist(eventBean);
    }

	public void persist(AuditEventBean[] eventBeans) {
        dao.persist(eventBeans);
    }

	public List<AuditEventBean> find() {
        // Returns every stored event of this type; the cast to a typed list is unchecked.
        return (List<AuditEventBean>)dao.find(AuditEventBean.class);
    }

    /**
     * Hands the given query string to the Dao and casts the resulting list.
     */
    public List<AuditEventBean> find(final String hql) {
        return (List<AuditEventBean>) dao.find(hql);
    }

    public AuditEventBean get(final Serializable id) {
        return (AuditEventBean)dao.get(AuditEventBean.class, id);
    }	
	
}
