package com.teldatec.software.tfmviu.beans;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Bean que mantiene una estrategia de afrontamiento.
 * 
 * 
 */
public class EstrategiaAfrontamiento implements Serializable, Comparator<String> {

    /**
     * Define la versión de serialización de la clase estrategiaAfrontamiento. Se usa para mantener la
     * compatibilidad en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Identificador de la entrada de estrategia afrontamiento en la base de datos.
     */
    private int EAF_IDE = 0;
    /**
     * Atributo de la estrategia afrontamiento que mantiene el texto.
     */
    private String EAF_TXT = null;
    /**
     * Indica si el elemento correspondiente está de baja.
     */
    private int EAF_BAJ = 0;

    /**
     * Constructor por defecto. Contiene valores por defecto.
     */
    public EstrategiaAfrontamiento() {
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param EAF_IDE
     *            El id en la BBDD.
     * @param EAF_TXT
     *            El texto de la estrategia afrontamiento.
     * @param EAF_BAJ
     *            El estado de baja.
     */
    public EstrategiaAfrontamiento(int EAF_IDE, String EAF_TXT, int EAF_BAJ) {
        this.EAF_IDE = EAF_IDE;
        this.EAF_TXT = EAF_TXT;
        this.EAF_BAJ = EAF_BAJ;
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param EAF_TXT
     *            El texto de la estrategia afrontamiento.
     */
    public EstrategiaAfrontamiento(String EAF_TXT) {
        // Only the text is set; EAF_IDE stays 0 and EAF_BAJ stays 0, so the new element is active.
        this.EAF_TXT = EAF_TXT;
    }

    /**
     * Obtiene el ID de la estrategia de afrontamiento.
     * 
     * @return Devuelve el ID de la estrategia de afrontamiento.
     */
    public int getEAF_IDE() {
        return EAF_IDE;
    }

    /**
     * Establece el ID de la estrategia de afrontamiento.
     * 
     * @param eAF_IDE
     *            El ID de la estrategia de afrontamiento.
     */
    public void setEAF_IDE(int eAF_IDE) {
        EAF_IDE = eAF_IDE;
    }

    /**
     * Obtiene el texto.
     * 
     * @return Devuelve el texto.
     */
    public String getEAF_TXT() {
        return EAF_TXT;
    }

    /**
     * Establece el texto.
     * 
     * @param eAF_TXT
     *            El texto.
     */
    public void setEAF_TXT(String eAF_TXT) {
        EAF_TXT = eAF_TXT;
    }

    /**
     * Obtiene el valor de baja.
     * 
     * @return Devuelve el valor de baja.
     */
    public int getEAF_BAJ() {
        return EAF_BAJ;
    }

    /**
     * Establece el valor de baja.
     * 
     * @param eAF_BAJ
     *            El valor de baja.
     */
    public void setEAF_BAJ(int eAF_BAJ) {
        EAF_BAJ = eAF_BAJ;
    }

    /**
     * Determina si el elemento está de alta.
     * 
     * @return Devuelve verdadero en caso que el elemento esté dado de alta, y falso en caso que
     *         esté dado de baja.
     */
    public boolean estaEnAlta() {
        // Only 0 means active; any non-zero EAF_BAJ, not just 1, counts as removed.
        return (EAF_BAJ == 0);
    }

    /**
     * Muestra el elemento, en modo texto.
     * 
     * @return Devuelve el elemento. en modo texto.
     */
    @Override
    public String toString() {
        // Returns the raw text, which is null when no text was set.
        return (EAF_TXT);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(String EAF_TXT1, String EAF_TXT2) {
        // Compares the two strings given, never this bean's own text; the order is case sensitive
        // by character code, so "Z" sorts before "a", and a null argument throws
        // NullPointerException.
        return EAF_TXT1.compareTo(EAF_TXT2);
    }

}
