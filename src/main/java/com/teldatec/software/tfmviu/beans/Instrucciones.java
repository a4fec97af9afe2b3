package com.teldatec.software.tfmviu.beans;

import com.teldatec.software.tfmviu.recursos.Utiles;

import java.io.Serializable;

/**
 * La clase Instrucciones mantiene el texto de las instrucciones.
 * 
 * 
 */
public class Instrucciones implements Serializable {

    /**
     * Define la versión de serialización de la clase instrucciones. Se usa para mantener la
     * compatibilidad en la resolución de objetos serializados.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Atributo de las instrucciones que mantiene el texto.
     */
    private String INS_TEX = null;

    /**
     * Constructor por defecto. Contiene valores nulos.
     */
    public Instrucciones() {
    }

    /**
     * Inicializa los datos correspondientes del Bean.
     * 
     * @param INS_TEX
     *            El texto de las instrucciones.
     */
    public Instrucciones(String INS_TEX) {
        this.INS_TEX = INS_TEX;
    }

    /**
     * Obtiene el texto de las instrucciones.
     * 
     * @return Devuelve el texto de las instrucciones.
     */
    public String getINS_TEX() {
        return INS_TEX;
    }

    /**
     * Establece el texto de las instrucciones.
     * 
     * @param iNS_TEX
     *            El texto de las instrucciones.
     */
    public void setINS_TEX(String iNS_TEX) {
        INS_TEX = iNS_TEX;
    }

    /**
     * Comprueba si el atributo va a mostrar algo en las instrucciones.
     * 
     * @return Devuelve verdadero en caso que el campo no esté vacío, y falso en caso contrario.
     */
    public boolean hayInstrucciones() {
        // Whether INS_TEX is blank is decided entirely by Utiles.cadenaVacia.
        return (!Utiles.cadenaVacia(INS_TEX));
    }

}
