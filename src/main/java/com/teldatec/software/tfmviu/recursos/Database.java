package com.teldatec.software.tfmviu.recursos;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.teldatec.software.tfmviu.beans.Configuracion;
import com.teldatec.software.tfmviu.beans.Creditos;
import com.teldatec.software.tfmviu.beans.EstrategiaAfrontamiento;
import com.teldatec.software.tfmviu.beans.EvolucionBean;
import com.teldatec.software.tfmviu.beans.Exposicion;
import com.teldatec.software.tfmviu.beans.Instrucciones;
import com.teldatec.software.tfmviu.beans.Pensamiento;
import com.teldatec.software.tfmviu.beans.Sentimiento;
import com.teldatec.software.tfmviu.beans.Sesion;
import com.teldatec.software.tfmviu.beans.Valoracion;
import com.teldatec.software.tfmviu.interfaces.Constantes;

import java.io.File;
import java.util.ArrayList;

/**
 * Data access over a single SQLite file. Every public call opens and closes the database itself,
 * sharing one connection and one cursor field. An instance must therefore not be used from several
 * places at once.
 */
public class Database implements Constantes
{
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	ATTRIBUTES
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private Preferencias					preferencias						= null;						//	Objeto donde se almacenan las preferencias
	private Activity						actividad							= null;						//	Actividad desde la que se realizan las consultas
	private SQLiteDatabase					db									= null;						//	Base de datos sqlite
	private Cursor							query								= null;						//	Para contener el resultado de una consulta
	
	private String							rutaDatabase						= null;						//	Ruta de la base de datos
	
	private boolean							bbddCargada							= false;
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	CONSTRUCTORS
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//constructor por defecto
	public Database() 
	{
	
	}
	
	//contructor para iniciar desde actividad
	public Database(Activity actividad) 
	{
		this.actividad	= actividad;
		
		// Only this constructor loads and initialises the database. The path constructors just
		// store rutaDatabase and leave preferences unset.
		cargarBBDD();
	}
	
	//constructor para iniciar pasando la ruta de la BD
	public Database(String rutaDatabase)
	{
		// No database work is done here. The stored path is used lazily by abrirBD().
		this.rutaDatabase = rutaDatabase;
	}
	
	//constructor para iniciar pasando la ruta de la BD
	public Database(String rutaDatabase, Activity actividad)
	{
		this.actividad		= actividad;
		this.rutaDatabase	= rutaDatabase;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	METHODS
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void cargarBBDD()
	{
		if (this.actividad != null)
		{
			// Cargamos objeto de Preferencias
			if (this.preferencias == null)
			{
				// Preferences are created once, in private mode under a fixed name. The database
				// path is read from them below.
				this.preferencias = new Preferencias(this.actividad.getSharedPreferences(Preferencias.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));
			}
			
			// Loading happens only when there is an activity and no open handle. The path, file
			// existence and write permission are all checked before inicializarBBDD() runs.
			if (this.db == null)
			{
				rutaDatabase = this.preferencias.getRutaDatabase();
				
				//comprobamos si hay ruta definida
				if (!Utiles.cadenaVacia(this.rutaDatabase))
				{
					File archivoDatabase = Utiles.getArchivoDesdeRuta(this.rutaDatabase);
					
					//comprobamos que el archivo de la BD existe
					if (archivoDatabase.exists())
					{
						//verificamos permisos para escribir en la BBDD
						if (!Utiles.sePuedeEscribirBBDD(this, actividad))
						{
							Utiles.mensaje(actividad, "No se puede escribir en la BBDD");
						}
						else
						{
							inicializarBBDD();
						}
					}
					//no existe el archivo de la BD
					else
					{
						Utiles.mensaje(actividad, "El archivo " + this.rutaDatabase + " no existe.\nSeleccione una nueva ubicación de la base de datos");
					}
				}
				//no hay ruta definida
				else
				{
					Utiles.mensaje(actividad, "No hay ruta definida para la base de datos.\nSeleccione una nueva ubicación de la base de datos");
				}
			}
		}
	}
	
	/*
	 *	Inicializamos la base de datos en caso de ser necesario (estado inicial)
	 */
	public void inicializarBBDD()
	{
		//verificamos si está inicializada la base de datos
		if (!estaInicializada())
		{
			// The initial script runs only when the EXP probe fails. The database is counted as
			// loaded only if every statement succeeds. Statements that fail do not stop the rest.
			abrirBD(SQLiteDatabase.OPEN_READWRITE);
			
			int		sentenciasCorrectas	= 0;
			
			//obtenemos el script inicial para cargar la Base de Datos
			ArrayList<String> scriptInicial = Utiles.getScriptInicial();
			
			for (String sql : scriptInicial)
			{
				if (ejecutarSQL(sql))
				{
					sentenciasCorrectas += 1;
				}
			}
			
			if (scriptInicial.size() == sentenciasCorrectas)
			{
				bbddCargada = true;
				
				Utiles.mensaje(actividad, "La base de datos se ha inicializado");
			}
			else
			{
				Utiles.mensaje(actividad, "La base de datos no está inicializada!");
			}
		}
		//estaba inicializada
		else
		{
			// An already initialised database still goes through the version check before it is
			// marked as loaded.
			actualizarBD();
			
			bbddCargada = true;
		}
		
		// The database is closed on both paths, including the one where estaInicializada() left it
		// open.
		cerrarBD();
	}
	
	/*
	 *	Verificamos si está inicializada la base de datos
	 */
	public boolean estaInicializada()
	{
		try
		{
			//consultamos una tabla
			abrirBD(SQLiteDatabase.OPEN_READONLY);
			
			// Any SELECT on EXP that does not throw counts as initialised. A missing table raises
			// SQLException and leads to false. On the true path the database is left open; the
			// caller's cerrarBD() closes it.
			query = db.rawQuery("SELECT * FROM EXP", null);
			
			if (query != null)
			{
				int columnasTabla = query.getColumnCount();
				
				Utiles.log("Columnas Tabla: " + columnasTabla);
				
				//si el número de columnas es mayor que cero, no está vacía
				if (columnasTabla > 0)
				{
					return true;
				}
			}
		}
		catch (SQLException e)
		{
		}
		
		cerrarBD();
		
		return false;
	}
	
	
	/*
	 *	Verificamos si es necesario actualizar la base de datos
	 */
	private void actualizarBD()
	{
		Configuracion	cnf					= getConfiguracion();
		int				version				= Utiles.getVersion(actividad);
		int				revision			= Utiles.getRevision(actividad);
		
		
		if (cnf != null)
		{
			//si los datos recuperados desde 'Resources' no son válidos no actualizaremos la base de datos
			if ((version < 0) || (revision < 0))
			{
				Utiles.mensaje(actividad, "Se ha producido un problema recuperando información de la Versión y Revisión de la aplicación en actualizarBD()");
			}
			else
			{
				//si los valores no coinciden actualizamos estructura de la base de datos en función de la versión y revisión
				if ((version != cnf.getCNF_VER()) || (revision != cnf.getCNF_REV()))
				{
					boolean BBDDActualizada = false;
					
					//version especifica actualización de estructura
					if (version == 2)
					{
						BBDDActualizada = true;
					}
					
					//si hay que actualizar la estructura
					if (BBDDActualizada)
					{
						BBDDActualizada = false;
						
						// The update is done in three steps. First the active CNF row is
						// deactivated, then a new active row for the current version and revision
						// is inserted. If the insert fails, the third script reactivates the old
						// row, which is found by its CNF_FUA.
						String scriptActualizar1	= "UPDATE CNF SET CNF_ACT = 0 WHERE CNF_ACT = 1 AND CNF_FUA = " + Utiles.stringBBDD(cnf.getCNF_FUA()) + ";";
						String scriptActualizar2	= "INSERT INTO CNF VALUES (" + version + ", " + revision + ", " + Utiles.stringBBDD(Utiles.getFechaActual()) + ", 1);";
						String scriptActualizar3	= "UPDATE CNF SET CNF_ACT = 1 WHERE CNF_ACT = 0 AND CNF_FUA = " + Utiles.stringBBDD(cnf.getCNF_FUA()) + ";";
						
						//ejecutamos el primer script
						if (ejecutarSQL(scriptActualizar1))
						{
							//ahora ejecutamos el segundo
							if (ejecutarSQL(scriptActualizar2))
							{
								//si ha funcionado se ha podido actualizar la BBDD
								BBDDActualizada = true;
							}
							else
							{
								//no se ha podido actualizar, volvemos a recuperar el estado que teníamos
								ejecutarSQL(scriptActualizar3);
							}
						}
					}
					//no hay que actualizar estructura
					else
					{
						Utiles.mensaje(actividad, "Ha ocurrido un problema actualizando estructura de la BBDD");
					}
					
					//mostramos mensaje de confirmación de acciones realizadas
					if (BBDDActualizada)
					{
						Utiles.mensaje(actividad, "Base de datos actualizada");
					}
					else
					{
						Utiles.mensaje(actividad, "Ha ocurrido un error grave actualizando BBDD, avise al administrador de la aplicación");
					}
				}
			}
		}
		else
		{
			Utiles.mensaje(actividad, "Ha habido un problema verificando estructura de BBDD cargando configuracion en actualizarBD()");
		}
	}
	
	/*
	 * 	Escribe en la base de datos las sentencias SQL necesarias para restablecer los datos de usuario
	 */
	public void restablecerDatos()
	{
		ArrayList<String> scriptRestablecerDatos = Utiles.getScriptRestablecerDatos();
		
		int		sentenciasCorrectas	= 0;
		
		//ejecutamos todos los script de borrado/creación de datos
		for (String sql : scriptRestablecerDatos)
		{
			if (ejecutarSQL(sql))
			{
				sentenciasCorrectas += 1;
			}
		}
		
		if (scriptRestablecerDatos.size() == sentenciasCorrectas)
		{
			Utiles.mensaje(actividad, "Todos los datos se han restablecido correctamente");
		}
		else
		{
			Utiles.mensaje(actividad, "Ha ocurrido un problema restableciendo los datos");
		}
	}
	
	//ejecuta una sentencia SELECT en la BD
	private void select(String sql)
	{
		// Only text starting with the uppercase word SELECT is run. The check is case-sensitive,
		// so a lowercase or space-prefixed query is rejected with a message.
		if (sql.startsWith("SELECT"))
		{
			try
			{
				abrirBD(SQLiteDatabase.OPEN_READONLY);
				
				Utiles.log("SQL: " + sql);
				
				// The cursor is stored in query and the database is left open. The caller must
				// read the results and then call cerrarBD().
				query = db.rawQuery(sql, null);
			}
			catch(SQLException e)
			{
				mensaje("Ha fallado la sentencia:\n\n" + sql + "\n\nCausa:\n" + e.getMessage());
				
				// On failure query is null, and callers treat that as "no data".
				query = null;
			}
		}
		else
		{
			mensaje("La SQL a lanzar no es SELECT:\n\n" + sql);
		}
	}
	
	//ejecuta una sentencia SQL que no sea un SELECT (INSERT, UPDATE, DELETE, DROP, etc) en la BD
	private boolean ejecutarSQL(String sql)
	{
		boolean	ejecutada	= false;
		
		try
		{
			// A statement runs only when it starts with one of the uppercase keywords listed.
			// SELECT text and anything else is rejected, and the method returns false.
			if (sql.startsWith("SELECT"))
			{
				mensaje("La SQL a lanzar no es válida: \n\n" + sql);
			}
			else if (	sql.startsWith("CREATE")	||
						sql.startsWith("DROP")		||
						sql.startsWith("INSERT")	||
						sql.startsWith("UPDATE")	||
						sql.startsWith("DELETE"))
			{
				abrirBD(SQLiteDatabase.OPEN_READWRITE);
				
				Utiles.log("SQL: " + sql);
				
				db.execSQL(sql);
				
				Utiles.log("SQL ejecutada correctamente");
				
				ejecutada = true;
			}
			else
			{
				mensaje("La SQL a lanzar no es válida: \n\n" + sql);
			}
		}
		catch(SQLException e)
		{
			mensaje("Ha fallado la sentencia: " + sql + "\n\nCausa:\n" + e.getMessage());
		}
		
		// The database is always closed on return, whether the statement succeeded, failed or was
		// rejected.
		cerrarBD();
		
		return ejecutada;
	}
	
	public Configuracion getConfiguracion()
	{
		Configuracion configuracion = null;
		
		// Ejecutamos la consulta
		select("SELECT * FROM CNF WHERE CNF_ACT = 1");
		
		// Existe información seleccionada
		if ((query != null) && (query.moveToFirst()))
		{
			// Columns are read by position: version, revision, CNF_FUA, active flag. This follows
			// the CNF table's column order.
			int		CNF_VER		= query.getInt(0);
			int		CNF_REV		= query.getInt(1);
			String	CNF_FUA		= query.getString(2);
			int		CNF_ACT		= query.getInt(3);
			
			configuracion = new Configuracion (CNF_VER, CNF_REV, CNF_FUA, CNF_ACT);
		}
		
		return configuracion;
	}
	
	public ArrayList<Pensamiento> getPensamientos(boolean incluirBajas)
	{
		ArrayList<Pensamiento> pensamientos = new ArrayList<Pensamiento>();
		
		// Without incluirBajas only rows with PEN_BAJ = 0 are listed. Either way the list is
		// sorted by text, and it is empty when the select fails.
		String sentencia = "SELECT * FROM PEN " +
							(incluirBajas ? "" : "WHERE PEN_BAJ=0 ") +
							"ORDER BY PEN_TXT ASC";
		
		select(sentencia);
		
		if (query != null)
		{
			while(query.moveToNext())
			{
				int		PEN_IDE	= query.getInt(0);
				String	PEN_TXT	= query.getString(1);
				int		PEN_BAJ	= query.getInt(2);
				
				pensamientos.add(new Pensamiento(PEN_IDE, PEN_TXT, PEN_BAJ));
			}
		}
		
		cerrarBD();
		
		return pensamientos;
	}
	
	public boolean addPensamiento(Pensamiento p)
	{
		boolean insertado = false;
		
		if (p != null)
		{
			// The NULL id lets SQLite assign the key. The last value is the inactive flag: 0 for
			// active, 1 for inactive.
			String sql = "INSERT INTO PEN VALUES (NULL, " +
								Utiles.stringBBDD(p.getPEN_TXT())	+ ", " +
								(p.estaEnAlta() ? 0 : 1)				+ ")";
			
			if (ejecutarSQL(sql))
			{
				insertado = true;
			}
		}
		else
		{
			mensaje("El objeto de Pensamiento es NULL en addPensamiento()");
		}
		
		cerrarBD();
		
		if (insertado)
		{
			mensaje("Pensamiento añadido correctamente");
		}
		
		return insertado;
	}
	
	//elimina un pensamiento
	public boolean eliminarPensamiento(Pensamiento p)
	{
		boolean eliminado = false;
		
		// Existe el pensamiento a eliminar
		if (p != null)
		{
			// Deleting is logical. PEN_BAJ = 1 hides the thought from lists that exclude inactive
			// rows, but keeps it for existing session links.
			String sql = "UPDATE PEN SET PEN_BAJ = 1 WHERE PEN_IDE = " + p.getPEN_IDE();
			
			// Damos de baja el pensamiento en la base de datos
			if (ejecutarSQL(sql))
			{
				mensaje("Pensamiento eliminado correctamente");
				eliminado = true;
			}
		}
		else
		{
			mensaje("El objeto de Pensamiento es NULL");
		}
		
		cerrarBD();
		
		return eliminado;
	}
	
	public ArrayList<Sentimiento> getSentimientos(boolean incluirBajas)
	{
		ArrayList<Sentimiento> sentimientos = new ArrayList<Sentimiento>();
		
		String sentencia = "SELECT * FROM SEN " +
							(incluirBajas ? "" : "WHERE SEN_BAJ=0 ") +
							"ORDER BY SEN_TXT ASC";
		
		select(sentencia);
		
		if (query != null)
		{
			while(query.moveToNext())
			{
				int		SEN_IDE	= query.getInt(0);
				String	SEN_TXT	= query.getString(1);
				int		SEN_BAJ	= query.getInt(2);
				
				sentimientos.add(new Sentimiento(SEN_IDE, SEN_TXT, SEN_BAJ));
			}
		}
		
		cerrarBD();
		
		return sentimientos;
	}
	
	public boolean addSentimiento(Sentimiento s)
	{
		boolean insertado = false;
		
		if (s != null)
		{
			// The NULL id is assigned by SQLite. The last value is 0 when active and 1 when
			// inactive.
			String sql = "INSERT INTO SEN VALUES (NULL, " + 
									Utiles.stringBBDD(s.getSEN_TXT())	+ ", " + 
									(s.estaEnAlta() ? 0 : 1)				+ ")";
			
			if (ejecutarSQL(sql))
			{
				insertado = true;
			}
		}
		else
		{
			mensaje("El objeto de Sentimiento es NULL en addSentimiento()");
		}
		
		cerrarBD();
		
		if (insertado)
		{
			mensaje("Sentimiento añadido correctamente");
		}
		
		return insertado;
	}
	
	//elimina un sentimiento
	public boolean eliminarSentimiento(Sentimiento s)
	{
		boolean eliminado = false;
		
		// Existe el Sentimiento a eliminar
		if (s != null)
		{
			// This is a logical delete using SEN_BAJ, in the same way as for thoughts.
			String sql = "UPDATE SEN SET SEN_BAJ = 1 WHERE SEN_IDE = " + s.getSEN_IDE();
			
			// Damos de baja el Sentimiento en la base de datos
			if (ejecutarSQL(sql))
			{
				mensaje("Sentimiento eliminado correctamente");
				eliminado = true;
			}
		}
		else
		{
			mensaje("El objeto de Sentimiento es NULL");
		}
		
		cerrarBD();
		
		return eliminado;
	}
	
	public ArrayList<EstrategiaAfrontamiento> getEstrategiasAfrontamiento(boolean incluirBajas)
	{
		ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamiento = new ArrayList<EstrategiaAfrontamiento>();
		
		String sentencia = "SELECT * FROM EAF " +
							(incluirBajas ? "" : "WHERE EAF_BAJ=0 ") +
							"ORDER BY EAF_TXT ASC";
					
		select(sentencia);
		
		if (query != null)
		{
			while(query.moveToNext())
			{
				int		EAF_IDE	= query.getInt(0);
				String	EAF_TXT	= query.getString(1);
				int		EAF_BAJ	= query.getInt(2);
				
				estrategiasAfrontamiento.add(new EstrategiaAfrontamiento(EAF_IDE, EAF_TXT, EAF_BAJ));
			}
		}
		
		cerrarBD();
		
		return estrategiasAfrontamiento;
	}
	
	public boolean addEstrategiaAfrontamiento(EstrategiaAfrontamiento ea)
	{
		boolean insertado = false;
		
		if (ea != null)
		{
			// The NULL id is assigned by SQLite. The last value is 0 when active and 1 when
			// inactive.
			String sql = "INSERT INTO EAF VALUES (NULL, " + 
									Utiles.stringBBDD(ea.getEAF_TXT())	+ ", " + 
									(ea.estaEnAlta() ? 0 : 1)				+ ")";
			
			if (ejecutarSQL(sql))
			{
				insertado = true;
			}
		}
		else
		{
			mensaje("El objeto de EstrategiaAfrontamiento es NULL en addEstrategiaAfrontamiento()");
		}
		
		cerrarBD();
		
		if (insertado)
		{
			mensaje("Estrategia de Afrontamiento añadida correctamente");
		}
		
		return insertado;
	}
	
	//elimina una estrategia de afrontamiento
	public boolean eliminarEstrategiaAfrontamiento(EstrategiaAfrontamiento ea)
	{
		boolean eliminado = false;
		
		// Existe la estrategia de afrontamiento a eliminar
		if (ea != null)
		{
			// This is a logical delete using EAF_BAJ, in the same way as for thoughts.
			String sql = "UPDATE EAF SET EAF_BAJ = 1 WHERE EAF_IDE = " + ea.getEAF_IDE();
			
			// La eliminamos de la base de datos
			if (ejecutarSQL(sql))
			{
				mensaje("Estrategia de Afrontamiento eliminada correctamente");
				eliminado = true;
			}
		}
		else
		{
			mensaje("El objeto de EstrategiaAfrontamiento es NULL");
		}
		
		cerrarBD();
		
		return eliminado;
	}
	
	public ArrayList<Valoracion> getValoraciones()
	{
		ArrayList<Valoracion> valoraciones = new ArrayList<Valoracion>();
		
		String sentencia = "SELECT * FROM VAL ORDER BY VAL_ORD ASC";
		
		select(sentencia);
		
		if (query != null)
		{
			while (query.moveToNext())
			{
				// VAL columns are read by position: text, order, then the two integer values.
				String	VAL_TEX = query.getString(0);
				int		VAL_ORD	= query.getInt(1);
				int		VAL_IMI	= query.getInt(2);
				int		VAL_IMA	= query.getInt(3);
				
				valoraciones.add(new Valoracion(VAL_TEX, VAL_ORD, VAL_IMI, VAL_IMA));
			}
		}
		
		cerrarBD();
		
		return valoraciones;
	}
	
	public boolean actualizarValoraciones(ArrayList<Valoracion> valoraciones)
	{
		int correctos = 0; // Número de sentencias ejecutadas correctamente
		ArrayList<String> scripts = new ArrayList<String>();
		
		// Comprobamos que la lista de valoraciones sea valida
		if ((valoraciones != null) && (valoraciones.size() > 0))
		{
			for (Valoracion v : valoraciones)
			{
				// Rows are matched by VAL_ORD, so each Valoracion must carry an existing order for
				// its update to affect a row.
				scripts.add("UPDATE VAL SET VAL_IMI = " + v.getVAL_IMI() + ", VAL_IMA = " + v.getVAL_IMA() + " WHERE VAL_ORD = " + v.getVAL_ORD());
			}
		}
		
		// Ejecutamos las sentencias
		if (scripts.size() > 0)
		{
			for (String sql : scripts)
			{
				if (ejecutarSQL(sql))
				{
					correctos += 1;
				}
			}
		}
		
		// This is true only when every update ran. A statement that succeeds but matches no row
		// still counts as correct.
		return (correctos == valoraciones.size());
	}
	
	public ArrayList<Sesion> getSesiones(boolean incluirBajas)
	{
		ArrayList<Sesion> sesiones = new ArrayList<Sesion>();
		
		//sentencia de selección de sesiones
		String sentencia = "SELECT SES_IDE, " +
										"SES_EXP, " +
										"SES_NOM, " +
										"(SELECT GROUP_CONCAT(pen.PEN_TXT, '#@#') FROM PEN pen JOIN SPE spe ON pen.PEN_IDE = spe.SPE_PEN WHERE spe.SPE_SES = SES_IDE ORDER BY pen.PEN_TXT ASC) AS SES_PEN, " +
										"(SELECT GROUP_CONCAT(sen.SEN_TXT, '#@#') FROM SEN sen JOIN SSE sse ON sen.SEN_IDE = sse.SSE_SEN WHERE sse.SSE_SES = SES_IDE  ORDER BY sen.SEN_TXT ASC) AS SES_SEN, " +
										"(SELECT GROUP_CONCAT(eaf.EAF_TXT, '#@#') FROM EAF eaf JOIN SEA sea ON eaf.EAF_IDE = sea.SEA_EAF WHERE sea.SEA_SES = SES_IDE ORDER BY eaf.EAF_TXT ASC) AS SES_EAF, " +
										"SES_NAA, " +
										"SES_FAL, " +
										"SES_TIE, " +
										"SES_NSA, "	+
										"SES_BAJ " +
								"FROM SES " +
								(incluirBajas ? "" : "WHERE SES_BAJ=0 ") +
								"GROUP BY SES_IDE " +
								"ORDER BY SES_NOM ASC";
		
		select(sentencia);
		
		if (query != null)
		{
			while(query.moveToNext())
			{
				int		SES_IDE	= query.getInt(0);
				int		SES_EXP	= query.getInt(1);
				String	SES_NOM	= query.getString(2);
				String	SES_PEN	= query.getString(3);
				String	SES_SEN	= query.getString(4);
				String	SES_EAF	= query.getString(5);
				int		SES_NAA	= query.getInt(6);
				String	SES_FAL	= query.getString(7);
				String	SES_TIE	= query.getString(8);
				int		SES_NSA	= query.getInt(9);
				int		SES_BAJ	= query.getInt(10);
								
				sesiones.add(new Sesion(SES_IDE, SES_EXP, SES_NOM, SES_PEN, SES_SEN, SES_EAF, SES_NAA, SES_FAL, SES_TIE, SES_NSA, SES_BAJ));
			}
		}
		
		cerrarBD();
		
		return sesiones;
	}
		
	/**
	 * Devuelve la lista de Sesiones desde el identificador de la Exposición pasada por parámetro
	 * @param EXP_IDE Identificador de la Exposición a consultar
	 * @return Lista de sesiones ordenadas por fecha desc
	 */
	public ArrayList<Sesion> getSesiones(int EXP_IDE)
	{
		ArrayList<Sesion> sesiones = new ArrayList<Sesion>();
		
		//sentencia de selección de sesiones
		String sentencia = "SELECT SES_IDE, " +
											"SES_NOM, " +
											"(SELECT GROUP_CONCAT(pen.PEN_TXT, '#@#') FROM PEN pen JOIN SPE spe ON pen.PEN_IDE = spe.SPE_PEN WHERE spe.SPE_SES = SES_IDE ORDER BY pen.PEN_TXT ASC) AS SES_PEN, " +
											"(SELECT GROUP_CONCAT(sen.SEN_TXT, '#@#') FROM SEN sen JOIN SSE sse ON sen.SEN_IDE = sse.SSE_SEN WHERE sse.SSE_SES = SES_IDE  ORDER BY sen.SEN_TXT ASC) AS SES_SEN, " +
											"(SELECT GROUP_CONCAT(eaf.EAF_TXT, '#@#') FROM EAF eaf JOIN SEA sea ON eaf.EAF_IDE = sea.SEA_EAF WHERE sea.SEA_SES = SES_IDE ORDER BY eaf.EAF_TXT ASC) AS SES_EAF, " +
											"SES_NAA, " +
											"SES_FAL, " +
											"SES_TIE, " +
											"SES_NSA "	+
									"FROM SES " +
									"WHERE SES_EXP = " + EXP_IDE + " AND SES_BAJ = 0 " +
									"GROUP BY SES_IDE " +
									"ORDER BY strftime(" + Utiles.stringBBDD("%s") + ", (" +
										"substr(SES_FAL, 7, 4) || " +
										Utiles.stringBBDD("-") + " || " +
										"substr(SES_FAL,4,2) || " +
										Utiles.stringBBDD("-") + " || " +
										"substr(SES_FAL,1,2) || " +
										Utiles.stringBBDD(" ") + " || " +
										"substr(SES_FAL, 12, 2) || " +
										Utiles.stringBBDD(":") + " || " +
										"substr(SES_FAL, 15, 2) || " +
										Utiles.stringBBDD(":") + " || " +
										"substr(SES_FAL, 18, 2)" +
										")) DESC, SES_NOM ASC";
		
		select(sentencia);
		
		if (query != null)
		{
			while(query.moveToNext())
			{
				int		SES_IDE	= query.getInt(0);
				String	SES_NOM	= query.getString(1);
				String	SES_PEN	= query.getString(2);
				String	SES_SEN	= query.getString(3);
				String	SES_EAF	= query.getString(4);
				int		SES_NAA	= query.getInt(5);
				String	SES_FAL	= query.getString(6);
				String	SES_TIE	= query.getString(7);
				int		SES_NSA	= query.getInt(8);
				
				sesiones.add(new Sesion(SES_IDE, SES_NOM, SES_PEN, SES_SEN, SES_EAF, SES_NAA, SES_FAL, SES_TIE, SES_NSA));
			}
		}
		
		cerrarBD();
		
		return sesiones;
	}
	
	/**
	 * Devuelve una lista de objetos EvolucionBean con todas las exposiciones existentes, con la información de su última sesión
	 * @return listado de exposiciones con la información de su última sesión
	 */
	public ArrayList<EvolucionBean> getEvoluciones()
	{
		ArrayList<EvolucionBean> evoluciones = new ArrayList<EvolucionBean>();

		// The title is built in SQL as the text 'Exposición ' followed by EXP_ORD. For example,
		// order 3 gives 'Exposición 3'.
		String sql = "SELECT ('Exposición ' || EXP_ORD) AS EXP_TIT, " +
							"EXP_TIT AS EXP_NOM, " +
							"SES_FAL, " +
							"SES_NOM, " +
							"(SELECT GROUP_CONCAT(pen.PEN_TXT, '#@#') FROM PEN pen JOIN SPE spe ON pen.PEN_IDE = spe.SPE_PEN WHERE spe.SPE_SES = SES_IDE ORDER BY pen.PEN_TXT ASC) AS SES_PEN, " +
							"(SELECT GROUP_CONCAT(sen.SEN_TXT, '#@#') FROM SEN sen JOIN SSE sse ON sen.SEN_IDE = sse.SSE_SEN WHERE sse.SSE_SES = SES_IDE ORDER BY sen.SEN_TXT ASC) AS SES_SEN, " +
							"(SELECT GROUP_CONCAT(eaf.EAF_TXT, '#@#') FROM EAF eaf JOIN SEA sea ON eaf.EAF_IDE = sea.SEA_EAF WHERE sea.SEA_SES = SES_IDE ORDER BY eaf.EAF_TXT ASC) AS SES_EAF, " +
							"SES_NAA, " +
							"SES_TIE, " +
							"IFNULL(SES_NSA, -1) AS SES_NSA " +
					"FROM EXP " +
					"LEFT OUTER JOIN SES ON EXP_IDE = SES_EXP AND SES_BAJ = 0 " +
					"WHERE EXP_BAJ = 0 " +
					"GROUP BY EXP_IDE " +
					"HAVING IFNULL(MAX(" +
						"(strftime(" + Utiles.stringBBDD("%s") + ", (" +
							"substr(SES_FAL, 7, 4) || " +
							Utiles.stringBBDD("-") + " || " +
							"substr(SES_FAL,4,2) || " +
							Utiles.stringBBDD("-") + " || " +
							"substr(SES_FAL,1,2) || " +
							Utiles.stringBBDD(" ") + " || " +
							"substr(SES_FAL, 12, 2) || " +
							Utiles.stringBBDD(":") + " || " +
							"substr(SES_FAL, 15, 2) || " +
							Utiles.stringBBDD(":") + " || " +
							"substr(SES_FAL, 18, 2)" +
							")))" +
					"), 1) " +
					"ORDER BY EXP_ORD ASC;";
		
		select(sql);
		
		if (query != null)
		{
			while (query.moveToNext())
			{
				String	EXP_TIT = query.getString(0);
				String	EXP_NOM	= query.getString(1);
				String	SES_FAL	= query.getString(2);
				String	SES_NOM	= query.getString(3);
				String	SES_PEN	= query.getString(4);
				String	SES_SEN	= query.getString(5);
				String	SES_EAF	= query.getString(6);
				int		SES_NAA	= query.getInt(7);
				String	SES_TIE	= query.getString(8);
				int		SES_NSA	= query.getInt(9);
				
				evoluciones.add(new EvolucionBean(EXP_TIT, EXP_NOM, SES_FAL, SES_NOM, SES_PEN, SES_SEN, SES_EAF, SES_NAA, SES_TIE, SES_NSA));
			}
		}
		
		cerrarBD();
		
		return evoluciones;
	}
	
	public boolean addSesion(Sesion s)
	{
		boolean insertada = false;
		
		// Existe la sesion a insertar
		if (s != null)
		{
			// Column order must match SES: id, exposition, name, NAA, date, time, NSA, inactive
			// flag.
			String sql = "INSERT INTO SES VALUES (NULL, " +
							s.getSES_EXP()							+ ", " +
							Utiles.stringBBDD(s.getSES_NOM())	+ ", " +
							s.getSES_NAA()							+ ", " +
							Utiles.stringBBDD(s.getSES_FAL())	+ ", " +
							Utiles.stringBBDD(s.getSES_TIE())	+ ", " +
							s.getSES_NSA()							+ ", " +
							(s.estaEnAlta() ? 0 : 1)				+ ")";
			
			// Obtenemos el siguiente identificador de sesion
			int contadorSesionesSiguiente = getContadorSiguiente(CONTADOR_SESIONES) + 1;
			
			// Insertamos la sesion en la base de datos
			if (ejecutarSQL(sql))
			{
				insertada = true;
				
				// Incrementamos el identificador de sesiones
				if (!actualizarContador(CONTADOR_SESIONES, contadorSesionesSiguiente))
				{
					Utiles.log("No se ha podido actualizar el contador de Sesiones");
				}
			}
		}
		else
		{
			mensaje("El objeto de Sesion es NULL en addSesion()");
		}
		
		cerrarBD();
		
		if (insertada)
		{
			mensaje("Sesion añadida correctamente");
		}
		
		return insertada;
	}
	
	/**
	 * Obtiene el identificador de la última sesión almacenada en la base de datos
	 * @return Identificador de la última sesión almacenada o -1 si no se ha podido recuperar
	 */
	private int getUltimoIdeSesion()
	{
		try
		{
			select("SELECT MAX(SES_IDE) FROM SES");
			
			if (query != null)
			{
				query.moveToFirst();
				
				// MAX over an empty table gives a SQL NULL, which getInt reads as 0. The caller's
				// SES_IDE > 0 check treats that as a failure, the same as -1.
				return query.getInt(0);
			}
		}
		catch (CursorIndexOutOfBoundsException e)
		{
			
		}
		
		return -1;
	}
	
	/**
	 * Inserta una Sesión en la base de datos
	 * @param s Objeto de tipo Sesión que se desea almacenar en la base de datos
	 * @param pensamientos Lista de Pensamientos de la Sesión
	 * @param sentimientos Lista de Sentimientos de la Sesión
	 * @param estrategiasAfrontamiento Lista de Estrategias de Afrontamiento de la Sesión
	 * @return Devuelve true si se ha almacenado la Sesión correctamente o false en caso contrario
	 */
	public boolean addSesion(Sesion s, ArrayList<Pensamiento> pensamientos, ArrayList<Sentimiento> sentimientos, ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamiento)
	{
		boolean insertada			= false;	// Indica si la sesión ha sido insertada correctamente o no
		boolean eliminarSesion	= true;		// Indica si después de haber insertado en la tabla de Sesiones se deberá eliminar la nueva sesión
		int			SES_IDE				= -1;			// Identificador de la sesión insertada
		
		// Existe la sesion a insertar
		if (s != null)
		{
			// All three lists must be non-empty before the session row is inserted. Otherwise
			// nothing is written.
			if ((pensamientos != null) && (pensamientos.size() > 0))
			{
				if ((sentimientos != null) && (sentimientos.size() > 0))
				{
					if ((estrategiasAfrontamiento != null) && (estrategiasAfrontamiento.size() > 0))
					{
						String sql = "INSERT INTO SES VALUES (NULL, " +
										s.getSES_EXP()							+ ", " +
										Utiles.stringBBDD(s.getSES_NOM())	+ ", " +
										s.getSES_NAA()							+ ", " +
										Utiles.stringBBDD(s.getSES_FAL())	+ ", " +
										Utiles.stringBBDD(s.getSES_TIE())	+ ", " +
										s.getSES_NSA()							+ ", " +
										(s.estaEnAlta() ? 0 : 1)				+ ")";
						
						// Obtenemos el siguiente identificador de sesion
						int contadorSesionesSiguiente = getContadorSiguiente(CONTADOR_SESIONES) + 1;
						
						// Insertamos la sesion en la base de datos
						if (ejecutarSQL(sql))
						{
							// Obtenemos el identificador de la Sesión para crear el resto de sentencias
							SES_IDE = getUltimoIdeSesion();
							
							// Verificamos que se haya podido recuperar el identificador de sesión insertado
							if (SES_IDE > 0)
							{
								// Insertamos los Pensamientos
								if (insertarSesionPensamiento(SES_IDE, pensamientos))
								{
									// Insertamos los Sentimientos
									if (insertarSesionSentimiento(SES_IDE, sentimientos))
									{
										// Insertamos las Estrategias de Afrontamiento
										if (insertarSesionEstrategiaAfrontamiento(SES_IDE, estrategiasAfrontamiento))
										{
											// Incrementamos el identificador de sesiones
											if (!actualizarContador(CONTADOR_SESIONES, contadorSesionesSiguiente))
											{
												Utiles.log("No se ha podido actualizar el contador de Sesiones");
											}
											
											//no hay que eliminar la Sesión registrada
											eliminarSesion	= false;
											//la sesión se ha insertado correctamente junto con sus Pensamientos, Sentimientos y Estrategias de Afrontamiento
											insertada				= true;
										}
										// Error insertando estrategias de afrontamiento de la Sesión
										else
										{
											mensaje("Ha ocurrido un error en el registro de las Estrategias de Afrontamiento seleccionadas para la nueva Sesión");
										}
									}
									// Error insertando sentimientos de la Sesión
									else
									{
										mensaje("Ha ocurrido un error en el registro de los Sentimientos seleccionados para la nueva Sesión");
									}
								}
								// Error insertando pensamientos de la Sesión
								else
								{
									mensaje("Ha ocurrido un error en el registro de los Pensamientos seleccionados para la nueva Sesión");
								}
							}
							// No se ha podido recuperar el identificador de la sesión insertada
							else
							{
								mensaje("El registro de la nueva sesión no ha podido completarse");
							}
						}
					}
					// Estrategias de afrontamiento seleccionadas es nula o vacía
					else
					{
						mensaje("La lista de Estrategias de Afrontamientos seleccionadas es NULL o está vacía");
					}
				}
				// Sentimientos seleccionados es NULO o está vacía
				else
				{
					mensaje("La lista de Sentimientos seleccionados es NULL o está vacía");
				}
			}
			// Pensamientos seleccionadas es nula o vacía
			else
			{
				mensaje("La lista de Pensamientos seleccionados es NULL o está vacía");
			}
		}
		// La sesion a insertar es nula
		else
		{
			mensaje("El objeto de Sesion es NULL");
		}
		
		//eliminación de la sesión si ha fallado la inserción de sus datos asociados
		if (eliminarSesion && (SES_IDE > 0))
		{
			eliminarSesion(SES_IDE);
		}
		
		cerrarBD();
		
		if (insertada)
		{
			mensaje("Sesion añadida correctamente");
		}
		
		return insertada;
	}
	
	/**
	 * Verifica si la Sesión existe para eliminarla
	 * @param s Objeto de tipo 'Sesion' a eliminar
	 * @return Devuelve true si ha podido eliminar la Sesión o false en caso contrario
	 */
	public boolean eliminarSesion(Sesion s)
	{
		boolean eliminada = false;
		
		// Existe la sesion a eliminar
		if (s != null)
		{
			String sql = "UPDATE SES SET SES_BAJ = 1 WHERE SES_IDE = " + s.getSES_IDE();
			
			//verificamos que la eliminación se ha podido realizar
			if (ejecutarSQL(sql))
			{
				//recuperamos el total de sesiones no dadas de baja
				int totalSesiones = totalSesiones();
				
				// CON_SES is recomputed as the number of active sessions plus one after every
				// deletion, rather than decremented. -1 means the count failed, and the counter is
				// then left untouched.
				if (totalSesiones >= 0)
				{
					//actualizamos el contador de sesiones con el total de sesiones no dadas de baja
					actualizarContador(CONTADOR_SESIONES, (totalSesiones + 1));
				}
				
				mensaje("Sesión eliminada correctamente");
				eliminada = true;
			}
		}
		else
		{
			mensaje("El objeto de Sesión es NULL");
		}
		
		cerrarBD();
		
		return eliminada;
	}
	
	/**
	 * Verifica si la Sesión cuyo identificador se pasa por parámetro existe para eliminarla
	 * Realiza un borrado lógico de la sesión, es decir, pone el campo 'SES_BAJ' de la tabla 'SES' a 1
	 * @param SES_IDE Identificador de la sesion a eliminar
	 * @return Devuelve true si ha podido eliminar la Sesión o false en caso contrario
	 */
	public boolean eliminarSesion(int SES_IDE)
	{
		boolean eliminada = false;
		
		// Existe la sesion a eliminar
		if (SES_IDE > 0)
		{
			// This is a logical delete. The row stays in SES with SES_BAJ = 1, so its links in
			// SPE, SSE and SEA are kept.
			String sql = "UPDATE SES SET SES_BAJ = 1 WHERE SES_IDE = " + SES_IDE;
			
			//verificamos que la eliminación se ha podido realizar
			if (ejecutarSQL(sql))
			{
				//recuperamos el total de sesiones no dadas de baja
				int totalSesiones = totalSesiones();
				
				// This follows the same counter rule as eliminarSesion(Sesion): active session
				// count plus one, skipped when the count could not be read.
				if (totalSesiones >= 0)
				{
					//actualizamos el contador de sesiones con el total de sesiones no dadas de baja
					actualizarContador(CONTADOR_SESIONES, (totalSesiones + 1));
				}
				
				mensaje("Sesión eliminada correctamente");
				eliminada = true;
			}
		}
		else
		{
			mensaje("El Identificador de la sesión a eliminar es menor o igual a cero");
		}
		
		cerrarBD();
		
		return eliminada;
	}
	
	/**
	 * Obtiene el número de Sesiones no dadas de baja
	 * @return Número de Sesiones no dadas de baja o -1 si no se ha podido recuperar
	 */
	public int totalSesiones()
	{
		try
		{
			// Only active sessions are counted. -1 means the count could not be read.
			select("SELECT COUNT(*) FROM SES WHERE SES_BAJ = 0");
			
			if (query != null)
			{
				query.moveToFirst();
				
				return query.getInt(0);
			}
		}
		catch (CursorIndexOutOfBoundsException e)
		{
			
		}
		
		return -1;
	}
	
	/**
	 * Inserta los Pensamientos asociados a una Sesión en la base de datos
	 * @param SES_IDE Identificador de la Sesión
	 * @param pensamientos Lista de Pensamientos a asociar
	 * @return Devuelve true si se han insertado todos o false en caso contrario
	 */
	private boolean insertarSesionPensamiento(int SES_IDE, ArrayList<Pensamiento> pensamientos)
	{
		boolean resultado		= false;
		boolean hayErrores	= false;
		
		ArrayList<String> sentenciasLanzar	= new ArrayList<String>();
		ArrayList<String> sentenciasRevertir	= new ArrayList<String>();
		
		for (Pensamiento p : pensamientos)
		{
			int PEN_IDE = p.getPEN_IDE();
			
			//crear lista de sentencias
			sentenciasLanzar.add	("INSERT INTO SPE VALUES(" + SES_IDE + ", " + PEN_IDE + ")");
			// A DELETE is prepared for every link, including ones never inserted. Deleting a
			// missing pair affects no rows, so running the whole revert list after a partial
			// failure is harmless.
			sentenciasRevertir.add	("DELETE FROM SPE WHERE SPE_SES = " + SES_IDE + " AND SPE_PEN = " + PEN_IDE);
		}
		
		//ejecutar todas las sentencias hasta terminarlas o hasta que haya algún error
		if ((sentenciasLanzar.size() > 0) && (sentenciasRevertir.size() > 0))
		{
			//lanzar todas las consultas
			for (String sqlLanzar : sentenciasLanzar)
			{
				//ejecutar sentencia
				if (ejecutarSQL(sqlLanzar))
				{
					//no ha habido problemas durante la ejecución
					hayErrores = false;
				}
				else
				{
					//ha habido un problema durante la ejecución
					hayErrores = true;
				}
				
				//si se ha producido un error cortamos la ejecución del bucle
				if (hayErrores)
				{
					// The loop stops at the first failed INSERT. The links already written are
					// then removed by the revert loop below.
					break;
				}
			}
		}
		
		//revertir todas las consultas si ha habido error
		if (hayErrores)
		{
			for (String sql : sentenciasRevertir)
			{
				ejecutarSQL(sql);
			}
		}
		
		//si no ha habido errores está todo OK
		resultado = (!hayErrores) ? true : resultado;
		
		return resultado;
	}
	
	/**
	 * Inserta los Sentimientos asociados a una Sesión en la base de datos
	 * @param SES_IDE Identificador de la Sesión
	 * @param sentimientos Lista de Sentimientos a asociar
	 * @return Devuelve true si se han insertado todos o false en caso contrario
	 */
	private boolean insertarSesionSentimiento(int SES_IDE, ArrayList<Sentimiento> sentimientos)
	{
		boolean resultado		= false;
		boolean hayErrores	= false;
		
		ArrayList<String> sentenciasLanzar	= new ArrayList<String>();
		ArrayList<String> sentenciasRevertir	= new ArrayList<String>();
		
		for (Sentimiento s : sentimientos)
		{
			int SEN_IDE = s.getSEN_IDE();
			
			//crear lista de sentencias
			sentenciasLanzar.add	("INSERT INTO SSE VALUES(" + SES_IDE + ", " + SEN_IDE + ")");
			// This is the same rollback scheme as for thoughts. Each revert DELETE is matched to
			// one INSERT on SSE by session and feeling id.
			sentenciasRevertir.add	("DELETE FROM SSE WHERE SSE_SES = " + SES_IDE + " AND SSE_SEN = " + SEN_IDE);
		}
		
		//ejecutar todas las sentencias hasta terminarlas o hasta que haya algún error
		if ((sentenciasLanzar.size() > 0) && (sentenciasRevertir.size() > 0))
		{
			//lanzar todas las consultas
			for (String sqlLanzar : sentenciasLanzar)
			{
				//ejecutar sentencia
				if (ejecutarSQL(sqlLanzar))
				{
					//no ha habido problemas durante la ejecución
					hayErrores = false;
				}
				else
				{
					//ha habido un problema durante la ejecución
					hayErrores = true;
				}
				
				//si se ha producido un error cortamos la ejecución del bucle
				if (hayErrores)
				{
					break;
				}
			}
		}
		
		//revertir todas las consultas si ha habido error
		if (hayErrores)
		{
			for (String sql : sentenciasRevertir)
			{
				ejecutarSQL(sql);
			}
		}
		
		//si no ha habido errores está todo OK
		resultado = (!hayErrores) ? true : resultado;
		
		return resultado;
	}
	
	/**
	 * Inserta las Estrategias de Afrontamiento asociadas a una Sesión en la base de datos
	 * @param SES_IDE Identificador de la Sesión
	 * @param estrategiasAfrontamiento Lista de Estrategias de Afrontamiento a asociar
	 * @return Devuelve true si se han insertado todas o false en caso contrario
	 */
	private boolean insertarSesionEstrategiaAfrontamiento(int SES_IDE, ArrayList<EstrategiaAfrontamiento> estrategiasAfrontamiento)
	{
		boolean resultado		= false;
		boolean hayErrores	= false;
		
		ArrayList<String> sentenciasLanzar	= new ArrayList<String>();
		ArrayList<String> sentenciasRevertir	= new ArrayList<String>();
		
		for (EstrategiaAfrontamiento ea : estrategiasAfrontamiento)
		{
			int EAF_IDE = ea.getEAF_IDE();
			
			//crear lista de sentencias
			sentenciasLanzar.add	("INSERT INTO SEA VALUES(" + SES_IDE + ", " + EAF_IDE + ")");
			// This is the same rollback scheme as for thoughts, applied to SEA.
			sentenciasRevertir.add	("DELETE FROM SEA WHERE SEA_SES = " + SES_IDE + " AND SEA_EAF = " + EAF_IDE);
		}
		
		//ejecutar todas las sentencias hasta terminarlas o hasta que haya algún error
		if ((sentenciasLanzar.size() > 0) && (sentenciasRevertir.size() > 0))
		{
			//lanzar todas las consultas
			for (String sqlLanzar : sentenciasLanzar)
			{
				//ejecutar sentencia
				if (ejecutarSQL(sqlLanzar))
				{
					//no ha habido problemas durante la ejecución
					hayErrores = false;
				}
				else
				{
					//ha habido un problema durante la ejecución
					hayErrores = true;
				}
				
				//si se ha producido un error cortamos la ejecución del bucle
				if (hayErrores)
				{
					break;
				}
			}
		}
		
		//revertir todas las consultas si ha habido error
		if (hayErrores)
		{
			for (String sql : sentenciasRevertir)
			{
				ejecutarSQL(sql);
			}
		}
		
		//si no ha habido errores está todo OK
		resultado = (!hayErrores) ? true : resultado;
		
		return resultado;
	}
	
	//obtiene el mayor número de orden de las exposiciones no dadas de baja
	public int getMaxOrdenExposicion()
	{
		try
		{
			// Only active expositions are considered. With none, MAX is NULL and 0 is returned. -1
			// means the select failed.
			select("SELECT MAX(EXP_ORD) FROM EXP WHERE EXP_BAJ = 0");
			
			if (query != null)
			{
				query.moveToFirst();
				
				return query.getInt(0);
			}
		}
		catch (CursorIndexOutOfBoundsException e)
		{
			
		}
		
		return -1;
	}
	
	/**
	 * Obtiene el siguiente identificador disponible de un contador existente en la tabla 'CON'
	 * @param CON_IDE Identificador del contador que se desea recuperar su siguiente número
	 * @return Siguiente identificador disponible en el contador indicado
	 */
	public int getContadorSiguiente(String CON_IDE)
	{
		//comprobamos si el contador pasado por parámetro es válido
		if (!Utiles.cadenaVacia(CON_IDE))
		{
			// The counter row is looked up by name. Column 1 holds the next value. 0 is returned
			// when the name is empty, the row is missing or the select failed.
			String sentencia = "SELECT * FROM CON WHERE CON_IDE = '" + CON_IDE + "'";
			
			select(sentencia);
			
			try
			{
				if (query != null)
				{
					query.moveToFirst();
					
					// Devolvemos el siguiente identificador disponible en el contador indicado
					return query.getInt(1);
				}
			}
			catch (CursorIndexOutOfBoundsException e)
			{
				
			}
		}
		
		// CON_IDE nulo o vacío, o contador no encontrado
		return 0;
	}
	
	/**
	 * Devuelve un array con todas las exposiciones
	 * 
	 * @param mostrarBajas Indica si se deberán mostrar también las exposiciones dadas de baja
	 * @return Devuelve un array con todas las exposiciones existentes en la base de datos ordenadas por su número de exposición
	 */
	public ArrayList<Exposicion> getExposiciones(boolean mostrarBajas)
	{
		ArrayList<Exposicion> exposiciones = new ArrayList<Exposicion>();
		
		String sentencia =
				"SELECT * FROM EXP " + (!mostrarBajas ? "WHERE EXP_BAJ = 0 " : "") +
				"ORDER BY EXP_ORD ASC";
		
		select(sentencia);
		
		if (query != null)
		{
			while (query.moveToNext())
			{
				int		EXP_IDE	= query.getInt(0);
				String	EXP_TIT	= query.getString(1);
				String	EXP_FAL	= query.getString(2);
				String	EXP_INS	= query.getString(3);
				int		EXP_NSO	= query.getInt(4);
				int		EXP_ORD	= query.getInt(5);
				int		EXP_BAJ	= query.getInt(6);
				
				exposiciones.add(new Exposicion(EXP_IDE, EXP_TIT, EXP_FAL, EXP_INS, EXP_NSO, EXP_ORD, EXP_BAJ));
			}
		}
		
		cerrarBD();
		
		return exposiciones;
	}
	
	/**
	 * Devuelve un objeto exposición desde el identificador pasado por parámetro
	 * 
	 * @param EXP_IDE Identificador de la exposición a recuperar
	 * @return Exposición con el identificador pasado por parámetro
	 */
	public Exposicion getExposicion(int EXP_IDE)
	{
		Exposicion exposicion = null;
		
		String sentencia = "SELECT * FROM EXP WHERE EXP_IDE = " + EXP_IDE;
		
		select(sentencia);
		
		try
		{
			if (query != null)
			{
				// An id with no row makes the reads throw CursorIndexOutOfBoundsException, and the
				// method then returns null.
				query.moveToFirst();
					
				String	EXP_TIT	= query.getString(1);
				String	EXP_FAL	= query.getString(2);
				String	EXP_INS	= query.getString(3);
				int			EXP_NSO	= query.getInt(4);
				int			EXP_ORD	= query.getInt(5);
				int			EXP_BAJ	= query.getInt(6);
				
				exposicion = new Exposicion(EXP_IDE, EXP_TIT, EXP_FAL, EXP_INS, EXP_NSO, EXP_ORD, EXP_BAJ);
			}
		}
		catch ( CursorIndexOutOfBoundsException e )
		{
			
		}
		
		cerrarBD();
		
		return exposicion;
	}
	
	/**
	 * Actualiza el siguiente identificador de un contador
	 * @param contador Identificador del contador que se desea actualizar su información
	 * @param valor siguiente identificador a almacenar
	 * @return Devuelve true si ha podido actualizar el identificador del contador
	 */
	public boolean actualizarContador(String contador, int valor)
	{
		// CON_SIG is overwritten rather than incremented. The return value is true even when no
		// counter has that name.
		return ejecutarSQL("UPDATE CON SET CON_SIG = " + valor + " WHERE CON_IDE = " + Utiles.stringBBDD(contador));
	}
	
	/**
	 *	Renumera las Exposiciones no dadas de baja con número de orden mayor que el pasado por parámetro,
	 *	empezando por ese mismo número
	 */
	public boolean ordenarExposiciones(int ordenInicio)
	{
		boolean resultado		= false;
		boolean hayErrores	= false;
		
		//sentencia para obtener las exposiciones a partir del número de orden indicado
		String sql = "SELECT EXP_IDE, EXP_ORD FROM EXP WHERE EXP_ORD > " + ordenInicio + " AND EXP_BAJ=0";
		
		select(sql);
		
		if (query != null)
		{
			// Statements are collected while the cursor is open and run only after the loop. Each
			// ejecutarSQL() call closes query, so running them inside the loop would end the
			// iteration after the first row.
			ArrayList<String> sentenciasLanzar	= new ArrayList<String>();
			ArrayList<String> sentenciasRevertir	= new ArrayList<String>();
			
			// Numbering restarts at the removed exposition's own order, so the remaining active
			// ones stay contiguous.
			int ordenContador = ordenInicio;
			
			while (query.moveToNext())
			{
				int EXP_IDE	= query.getInt(0);
				int EXP_ORD = query.getInt(1);
				
				// Each UPDATE also matches the old EXP_ORD, and each revert matches the new one. A
				// statement therefore only touches a row still in the state it expects. For
				// example, deleting order 2 with active orders 3 and 4 gives 3→2 and 4→3.
				sentenciasLanzar.add	("UPDATE EXP SET EXP_ORD = " + ordenContador + " WHERE EXP_IDE = " + EXP_IDE + " AND EXP_ORD = " + EXP_ORD);
				sentenciasRevertir.add	("UPDATE EXP SET EXP_ORD = " + EXP_ORD + " WHERE EXP_IDE = " + EXP_IDE + " AND EXP_ORD = " + ordenContador);
			
				ordenContador++;
			}
			
			// Once a statement fails hayErrores stays true, so every change is reverted below.
			if ((sentenciasLanzar != null) && (sentenciasLanzar.size() > 0))
			{
				for (String s : sentenciasLanzar)
				{
					if (!ejecutarSQL(s))
					{
						hayErrores = true;
					}
				}
			}
			else
			{
				Utiles.log("No hay sentencias para lanzar en ordenarExposiciones()");
			}
			
			//hay errores queda deshacer lo realizado
			if (hayErrores)
			{
				//ejecutamos las sentencias de reversión
				Utiles.log("Hay errores ordenando exposiciones. Revertimos posibles cambios producidos...");
				
				for (String sqlRevertir : sentenciasRevertir)
				{
					ejecutarSQL(sqlRevertir);
				}
			}
			
			//actualizamos el contador de exposiciones con el mayor número de orden existente
			int maxOrden = getMaxOrdenExposicion();
			
			if (maxOrden > 0)
			{
				actualizarContador(CONTADOR_EXPOSICIONES, (maxOrden + 1));
			}
		}
		
		//si no ha habido errores está todo OK
		resultado = (!hayErrores) ? true : resultado;
		
		return resultado;
	}
	
	/**
	 * Añade una nueva Exposición en la base de datos
	 * @param e Objeto de tipo Exposición a añadir
	 * @return Devuelve true si la Exposición ha podido añadirse correctamente o false en caso contrario
	 */
	public boolean addExposicion(Exposicion e)
	{
		boolean insertada = false;
		
		if (e != null)
		{
			// Preparamos la sentencia SQL para insertar una exposición
			String sql = "INSERT INTO EXP VALUES (NULL, " +
					Utiles.stringBBDD(e.getEXP_TIT())	+ ", " +
					Utiles.stringBBDD(e.getEXP_FAL())	+ ", " +
					Utiles.stringBBDD(e.getEXP_INS())	+ ", " +
					e.getEXP_NSO()							+ ", " +
					e.getEXP_ORD()							+ "," +
					(e.estaEnAlta() ? 0 : 1)				+ ")";
			
			//lanzamos SQL de inserción de la Exposición y, si lo completa correctamente, actualizamos el número de secuencia de las Exposiciones
			if (ejecutarSQL(sql))
			{
				//si ha podido actualizar el valor del siguiente identificador de Exposición confirmamos inserción
				if (actualizarContador(CONTADOR_EXPOSICIONES, e.getEXP_ORD() + 1))
				{
					insertada = true;
				}
				//no ha podido actualizar el valor del siguiente identificador de Exposición
				else
				{
					mensaje("No ha sido posible añadir la nueva exposición.");
					Utiles.log("No se ha podido actualizar el contador de Exposiciones");
				}
			}
		}
		else
		{
			mensaje("El objeto de Exposicion es NULL en addExposicion()");
		}
		
		if (insertada)
		{
			mensaje("Exposición añadida correctamente");
		}
		
		return insertada;
	}
	
	/**
	 * Elimina una Exposición de la base de datos
	 * @param e Objeto de tipo Exposición a eliminar
	 * @return Devuelve true si la Exposición ha podido eliminarse correctamente o false en caso contrario
	 */
	public boolean eliminarExposicion(Exposicion e)
	{
		boolean eliminada = false;
		
		if (e != null)
		{
			String sql = "UPDATE EXP SET EXP_BAJ = 1 WHERE EXP_IDE = " + e.getEXP_IDE();
			
			if (ejecutarSQL(sql))
			{
				// After the logical delete, the following expositions are renumbered. The method
				// returns true only if both steps report success.
				if (ordenarExposiciones(e.getEXP_ORD()))
				{
					eliminada = true;
				}
			}
		}
		else
		{
			mensaje("El objeto de Exposición es NULL");
		}
		
		cerrarBD();
		
		return eliminada;
	}
	
	public Instrucciones getInstrucciones()
	{
		Instrucciones instrucciones = null;
		
		// Ejecutamos la consulta
		String sentencia = "SELECT * FROM INS";
		select(sentencia);
		
		try
		{
			// Existe información? De existir la cargamos en el objeto
			if (query != null)
			{
				// Only the first INS row is used. An empty table yields Instrucciones(null), while
				// a failed select yields null.
				query.moveToFirst();
					
				String INS_TEX = query.getString(0);
				
				instrucciones = new Instrucciones(INS_TEX);
			}
		}
		catch ( CursorIndexOutOfBoundsException e )
		{
			// No existe información?
			instrucciones = new Instrucciones(null);
		}
		
		// Cerramos la base de datos
		cerrarBD();
		
		return instrucciones;
	}
	
	public Creditos getCreditos()
	{
		Creditos creditos = null;
		
		// Ejecutamos la consulta
		String sentencia = "SELECT * FROM CRE";
		select(sentencia);
		
		try
		{
			// Existe información? De existir la cargamos en el objeto
			if (query != null)
			{
				// Only the first CRE row is used. An empty table yields Creditos(null), while a
				// failed select yields null.
				query.moveToFirst();
					
				String CRE_TEX = query.getString(0);
				
				creditos = new Creditos(CRE_TEX);
			}
		}
		catch ( CursorIndexOutOfBoundsException e )
		{
			// No existe información?
			creditos = new Creditos(null);
		}
		
		// Cerramos la base de datos
		cerrarBD();
		
		return creditos;
	}
	
	//abre la base de datos en el modo de acceso indicado
	private void abrirBD(int modoAcceso)
	{
		// Because the shared query cursor is dropped here, calling select() or ejecutarSQL() while
		// looping over a cursor ends that loop's data.
		cerrarBD();
		
		try
		{
			// rutaDatabase must be set before any query runs. Only the constructors that take a
			// path, or cargarBBDD() through the preferences, assign it.
			File archivoDatabase = new File(this.rutaDatabase);
			
			archivoDatabase.setWritable(true);
			// Every open goes through this path, and it first calls cerrarBD(). That means only
			// one connection and one cursor exist at a time, and any earlier cursor in query is
			// closed here. A caller must read query completely before it calls anything that opens
			// the database again.
			db = SQLiteDatabase.openDatabase(archivoDatabase.getAbsolutePath(), null, modoAcceso);
		}
		catch (SQLiteCantOpenDatabaseException e)
		{
			mensaje("SQLiteCantOpenDatabaseException: " + e.getMessage());
			db = null;
		}
		catch (SQLiteException e)
		{
			mensaje("SQLiteException: " + e.getMessage());
			db = null;
		}
	}
	
	private void cerrarBD()
	{
		// The cursor is closed before the database. It is closed whenever present, so after this
		// call query is always null and results from a previous select() can no longer be read.
		if (query != null)
		{
			query.close();
			query = null;
		}
		
		if (estaAbierta())
		{
			db.close();
		}
	}
	
	public ArrayList<String> sePuedeEscribir()
	{
		ArrayList<String> mensajes = new ArrayList<String>();
		
		try
		{
			File archivoDatabase = new File(this.rutaDatabase);
			
			archivoDatabase.setWritable(true);
			db = SQLiteDatabase.openDatabase(archivoDatabase.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
			// The result always has two entries: "true" or "false", then a message. The message is
			// empty on success.
			mensajes.add("true");
			mensajes.add("");
			
			cerrarBD();
		}
		catch (SQLiteException e)
		{
			mensajes.add("false");
			
			// A read-only location is turned into a message asking for a new path. Other errors
			// pass their text through unchanged.
			if (e.getMessage().contains("read/write mode"))
			{
				mensajes.add("La base de datos es de solo lectura en la ubicación " + rutaDatabase + "\n\nPor favor, selecciona una nueva ubicación");
			}
			else
			{
				mensajes.add(e.getMessage());
			}
		}
		
		return mensajes;
	}
	
	private boolean estaAbierta()
	{
		return ((db != null) && db.isOpen());
	}
	
	private void mensaje(String mensaje)
	{
		// Messages are dropped when there is no activity, as with the path-only constructor.
		if (this.actividad != null)
		{
			Utiles.mensaje(actividad, mensaje);
		}
	}
	
	public boolean estaCargada()
	{
		// This is true only after the initial script ran fully or an existing database passed the
		// version check.
		return this.bbddCargada;
	}
}
