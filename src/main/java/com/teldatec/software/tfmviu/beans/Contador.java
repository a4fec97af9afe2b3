package com.teldatec.software.tfmviu.beans;

import java.io.Serializable;

/**
 * La clase Contador mantiene el identificador de un contador y su siguiente valor.
 * 
 * 
 */
public class Contador implements Serializable {

    /**
     * Define la versión de serialización de la clase contador. Se usa para mantener la compatibilidad
     * en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Identificador del contador.
     */
    private String CON_IDE = null;
    /**
     * Siguiente valor del contador.
     */
    private int CON_SIG = 0;

    /**
     * Constructor por defecto.
     */
    public Contador() {
        
    }

    /**
     * Constructor con parámetros.
     * 
     * @param CON_IDE
     *            Identificador del contador.
     * @param CON_SIG
     *            Contador.
     */
    public Contador(String CON_IDE, int CON_SIG) {
        // Both values are stored as given; CON_SIG is not checked, so a negative or zero next
        // value is accepted.
        this.CON_IDE = CON_IDE;
        this.CON_SIG = CON_SIG;
    }

    /**
     * Obtiene el identificador.
     * 
     * @return Devuelve el identificador del contador.
     */
    public String getCON_IDE() {
        return CON_IDE;
    }

    /**
     * Establece el valor del identificador.
     * 
     * @param cON_IDE
     *            El nuevo valor del identificador.
     */
    public void setCON_IDE(String cON_IDE) {
        CON_IDE = cON_IDE;
    }

    /**
     * Obtiene el valor del contador.
     * 
     * @return Devuelve el valor del contador.
     */
    public int getCON_SIG() {
        return CON_SIG;
    }

    /**
     * Establece el valor del contador.
     * 
     * @param cON_SIG
     *            El nuevo valor del contador.
     */
    public void setCON_SIG(int cON_SIG) {
        // Nothing here advances the counter; whoever reads CON_SIG is the one who must store the
        // following value back.
        CON_SIG = cON_SIG;
    }

}
