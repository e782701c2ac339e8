package es.ralranor.paea.commons.audit;

import org.aspectj.lang.JoinPoint;

/**
 * Interfaz que deben implementar todas las clases que proporcionen Auditoria
 * para las clases de SpringTM.
 * 
 */
public interface IAudit {

    /**
     * Auditoria de entrada
     * 
     * @param joinPoint el punto de union del metodo a auditar, con su firma y sus parametros de entrada
     */
    public void auditIn(JoinPoint joinPoint);
    
    /**
     * Auditoria de salida
     * 
     * @param joinPoint el punto de union del metodo auditado
     * @param returnValue el objeto devuelto por el metodo
     */
    public void auditOut(JoinPoint joinPoint, Object returnValue);
}
