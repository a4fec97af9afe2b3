package com.teldatec.software.tfmviu.beans;

import com.teldatec.software.tfmviu.recursos.Utiles;

import java.io.Serializable;

/**
 * Bean que mantiene el texto de los créditos.
 * 
 * 
 */
public class Creditos implements Serializable {

    /**
     * Define la versión de serialización de la clase créditos. Se usa para mantener la compatibilidad
     * en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Atributo de los créditos que mantiene el texto.
     */
    private String CRE_TEX = null;

    /**
     * Constructor por defecto. Contiene valores nulos.
     */
    public Creditos() {
        // Todos los atributos están inicializados en su declaración
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param CRE_TEX
     *            El texto de los créditos.
     */
    public Creditos(String CRE_TEX) {
        this.CRE_TEX = CRE_TEX;
    }

    /**
     * Obtiene el texto de los créditos.
     * 
     * @return Devuelve el texto de los créditos.
     */
    public String getCRE_TEX() {
        return CRE_TEX;
    }

    /**
     * Establece el texto de los créditos.
     * 
     * @param CRE_TEX
     *            El texto de los créditos.
     */
    public void setCRE_TEX(String CRE_TEX) {
        this.CRE_TEX = CRE_TEX;
    }

    /**
     * Comprueba si el atributo va a mostrar algo en los créditos.
     * 
     * @return Devuelve verdadero en caso que el campo no esté vacío, y falso en caso contrario.
     */
    public boolean hayCreditos() {
        // Whether CRE_TEX is blank is decided entirely by Utiles.cadenaVacia, so a change to that
        // rule changes when the credits are shown.
        return !Utiles.cadenaVacia(CRE_TEX);
    }

}
