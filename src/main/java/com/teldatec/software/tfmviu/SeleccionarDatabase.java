package com.teldatec.software.tfmviu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatec.software.tfmviu.interfaces.Constantes;
import com.teldatec.software.tfmviu.recursos.Utiles;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Actividad para selección del archivo de base de datos de la aplicación
 */
@SuppressLint({ "DefaultLocale", "UseValueOf", "InlinedApi" })
public class SeleccionarDatabase extends Activity implements Constantes
{
	// Tipos
	private static final int SELECT_DIRECTORY = 1;
	// currentAction holds one of these two values. Any intent action other than the file action
	// leaves directory mode.
	private static final int SELECT_FILE = 2;

	private String chosenFile;
	private List<Item> fileList = new ArrayList<Item>();
	private List<Item> listaCarpetas = new ArrayList<Item>();
	private List<Item> listaArchivos = new ArrayList<Item>();
	private File path = null;
	private ArrayAdapter<Item> adapter = null;
	// Mirrors path split on "/", so "/sdcard/Download" gives "", "sdcard", "Download". The root
	// "/" splits to an empty list. loadDirectoryUp and the click handler keep it in step with
	// path.
	private ArrayList<String> pathDirsList = new ArrayList<String>();
	// Mostrar archivos/directorios aunque no se puedan leer
	private boolean showHiddenFilesAndDirs = true;
	private boolean directoryShownIsEmpty = false;
	// Extension del archivo a seleccionar para quedarse sólo con archivos de ese tipo
	private String filterFileExtension = null;
	// Indica si se necesita seleccionar un Archivo o un Directorio
	private int currentAction = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seleccionar_archivos);

		// Saber si se necesita seleccionar un Directorio o un Archivo
		Intent thisInt = this.getIntent();
		currentAction = SELECT_DIRECTORY;
		// Only this action, compared ignoring case, switches to file mode.
		if(thisInt.getAction().equalsIgnoreCase(SELECCIONAR_ARCHIVO))
			currentAction = SELECT_FILE;

		// Mostrar archivos/directorios sin permiso de lectura
		showHiddenFilesAndDirs = thisInt.getBooleanExtra(showCannotReadParameter, true);
		// Extension de archivo a filtrar
		filterFileExtension = thisInt.getStringExtra(filterExtension);

		// Establecer directorio principal
		establecerDirectorioPrincipal();
		// Dividir la ruta en sus directorios
		parseDirectoryPath();

		// Cargar la lista de archivos
		loadFileList();
		// Cargar adaptador
		createFileListAdapter();

		// Iniciar botones
		initializeButtons();

		// Iniciar la lista de archivos
		initializeFileListView();

		// Actualizar el directorio actual
		updateCurrentDirectoryTextView();
	}

	// A requested start folder is used only if it names an existing directory. Otherwise readable
	// external storage is used, and failing that "/".
	private void establecerDirectorioPrincipal()
	{
		// Recoger Intent
		String requestedStartDir = this.getIntent().getStringExtra(startDirectoryParameter);

		if(requestedStartDir != null && requestedStartDir.length() > 0)
		{
			File tempFile = new File(requestedStartDir);
			if(tempFile.isDirectory())
				this.path = tempFile;
		}
		// Establecer directorio principal segun parametros
		if(this.path == null)
		{
			// Si existe la tarjeta SD --> Establecer sdcard como directorio principal
			if(Environment.getExternalStorageDirectory().isDirectory() && Environment.getExternalStorageDirectory().canRead())
				this.path = Environment.getExternalStorageDirectory();
			// Si no --> Establecer raiz del sistema como directorio principal
			else
				this.path = new File("/");
		}
	}

	/**
	 * Divide la ruta actual en la lista de directorios que la forman
	 */
	private void parseDirectoryPath()
	{
		this.pathDirsList.clear();
		// The leading empty part of the split is what makes the joined label start with "/".
		String pathString = this.path.getAbsolutePath();
		String[] parts = pathString.split("/");
		int i = 0;
		while(i < parts.length)
		{
			this.pathDirsList.add(parts[i]);
			i++;
		}
	}

	// Boton UP DIRECTORY y al presionar back
	private void subir(boolean onBackPressed)
	{
		// Subir de directorio si estamos en una ruta distinta a "/"
		String textoCampoRutaActual = ((TextView) findViewById(R.id.currentDirectoryTextView)).getText().toString();
		if(!Utiles.cadenaVacia(textoCampoRutaActual))
		{
			// 19 is the length of the "Directorio Actual: " prefix. The path is read back from the
			// label set in updateCurrentDirectoryTextView, so both strings must stay identical.
			// "Directorio Actual: /sdcard/" yields "/sdcard/".
			int indexRutaActual = textoCampoRutaActual.indexOf("Directorio Actual: ") + 19;
			String rutaActual = textoCampoRutaActual.substring(indexRutaActual);
			if(!Utiles.cadenaVacia(rutaActual))
			{
				Utiles.log("Directorio Actual: " + rutaActual);
				// Non-root labels always end in "/", so only the root label equals "/".
				if(!rutaActual.equals("/"))
				{
					this.loadDirectoryUp();
					this.loadFileList();
					this.adapter.notifyDataSetChanged();
					this.updateCurrentDirectoryTextView();
				}
				else
				{
					// At the root, Up does nothing, and Back cancels because onBackPressed does
					// not call super.
					if(onBackPressed)
					{
						this.setResult(RESULT_CANCELED);
						this.finish();
					}
				}
			}
			else
			{
				Utiles.log("subir() -> La cadena (String) de la ruta final obtenida está vacía o es NULL");
			}
		}
		else
		{
			Utiles.log("El Texto del Campo de la Ruta Actual obtenido está vacío o es NULL");
		}
	}

	/**
	 * Inicilizacion de los botones
	 */
	private void initializeButtons()
	{
		// Boton UP DIRECTORY
		Button upDirButton = (Button) this.findViewById(R.id.upDirectoryButton);
		upDirButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				subir(false);
			}
		});

		// Boton SELECT DIRECTORY
		Button selectFolderButton = (Button) this.findViewById(R.id.selectCurrentDirectoryButton);

		// Si SELECCIONAR DIRECTORIO --> (S) Activar boton para seleccionar un directorio Y (ENDIF)
		if(this.currentAction == SELECT_DIRECTORY)
		{
			// Si hemos indicado que necesitamos un Directorio --> (S) Establecer listener al botton
			selectFolderButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					returnDirectoryFinishActivity();
				}
			});
		}
		else
		{
			selectFolderButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Volver al directorio superior de un directorio seleccionado
	 */
	private void loadDirectoryUp()
	{
		// Quitar el último directorio de la ruta
		String s = this.pathDirsList.remove(this.pathDirsList.size() - 1);
		// lastIndexOf finds the final component, since path ends with it. "/sdcard/Download" minus
		// "Download" is "/sdcard/", which File turns into "/sdcard".
		this.path = new File(this.path.toString().substring(0, this.path.toString().lastIndexOf(s)));
		this.fileList.clear();
	}

	/**
	 * Actualizar información del directorio actual
	 */
	private void updateCurrentDirectoryTextView()
	{
		// Preparar la cadena a mostrar en la caja de texto con el directorio actual
		int i = 0;
		String curDirString = "";
		// Joins the parts, so "", "sdcard" gives "/sdcard/".
		while(i < this.pathDirsList.size())
		{
			curDirString = curDirString + this.pathDirsList.get(i) + "/";
			i++;
		}
		if(this.pathDirsList.size() == 0)
		{
			// Desactivar boton "UP DIRECTORY"
			((Button) this.findViewById(R.id.upDirectoryButton)).setEnabled(false);
			curDirString = "/"; // Si estamos en el Nivel de Archivos del Sistema(Suponiendo Formato Linux)
		}
		else
		{
			// Activar boton "UP DIRECTORY"
			((Button) this.findViewById(R.id.upDirectoryButton)).setEnabled(true);
		}
		long freeSpace = getFreeSpace(curDirString);
		String formattedSpaceString = formatBytes(freeSpace);
		// Si se lee 0 como espacio libre, comprobar si tenemos permiso de escritura en tal
		// directorio
		if(freeSpace == 0)
		{
			File currentDir = new File(curDirString);
			// "Escritura denegada" replaces the size only when free space is 0 and the folder is
			// not writable.
			if(!currentDir.canWrite()) // No hay permiso de escritura
				formattedSpaceString = "Escritura denegada";
		}
		// Establecer el texto de la cadena con la cantidad de espacio disponible
		((Button) this.findViewById(R.id.selectCurrentDirectoryButton)).setText("Seleccionar"
						+ "\n[" + (formattedSpaceString.equals("Escritura denegada") ? formattedSpaceString : (formattedSpaceString + "disponibles")) + "]");
		((TextView) this.findViewById(R.id.currentDirectoryTextView)).setText("Directorio Actual: " + curDirString);
	}

	/**
	 * Inicialización de la lista de archivos
	 */
	private void initializeFileListView()
	{
		ListView lView = (ListView) this.findViewById(R.id.fileListView);
		// parseColor needs the resource text to be a color string it accepts.
		lView.setBackgroundColor(Color.parseColor(this.getResources().getString(R.color.blanco)));
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lParam.setMargins(15, 5, 15, 5);
		lView.setAdapter(this.adapter);
		/**
		 * Cuando se pulsa sobre una entrada dentro de la lista, esto comprueba que si es un
		 * directorio o un archivo y, en caso de ser un archivo, lo selecciona y devuelve.
		 */
		lView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// position indexes fileList directly because the adapter wraps that same list.
				chosenFile = fileList.get(position).file;
				File sel = new File(path + "/" + chosenFile);
				if(sel.isDirectory())
				{
					Utiles.log("Se ha seleccionado un directorio");
					// Al seleccionar otro directorio, comprobar que se puede leer
					if(sel.canRead())
					{
						// Añadir el directorio seleccionado a la lista de rutas, para que cuando
						// se pulse el boton "Subir Directorio" nos lleve al superior.
						pathDirsList.add(chosenFile);
						// Adding the name to pathDirsList before changing path keeps
						// loadDirectoryUp able to strip it again.
						path = sel;
						// Cargar la lista de nuevo con la nueva ruta
						loadFileList();
						adapter.notifyDataSetChanged();
						updateCurrentDirectoryTextView();
					}
					else
					{
						Utiles.mensaje(SeleccionarDatabase.this, "No se puede leer el directorio seleccionado");
					}
				}
				else if((!sel.isDirectory()) && (currentAction == SELECT_FILE))
				{
					/**
					 * Cuando seleccionamos un archivo si estabamos buscando un archivo nos lleva a
					 * la actividad anterior y continua
					 */
					if(!directoryShownIsEmpty)
						returnFileFinishActivity(sel.getAbsolutePath());
				}
			}
		});
	}

	/**
	 * Retornar a la actividad anterior desde el "MODO DE SELECCION DE DIRECTORIOS"
	 */
	private void returnDirectoryFinishActivity()
	{
		Intent retIntent = new Intent();
		retIntent.putExtra(returnDirectoryParameter, path.getAbsolutePath());
		this.setResult(RESULT_OK, retIntent);
		this.finish();
	}

	/**
	 * Retornar a la actividad anterior desde el "MODO DE SELECCION DE ARCHIVOS"
	 * 
	 * @param filePath
	 *            Path del archivo
	 */
	private void returnFileFinishActivity(String filePath)
	{
		Intent retIntent = new Intent();
		retIntent.putExtra(returnFileParameter, filePath);
		this.setResult(RESULT_OK, retIntent);
		this.finish();
	}

	/**
	 * Cargar la lista de archivos dado un directorio dado
	 */
	private void loadFileList()
	{
		// Si no se ha creado antes el directorio o al menos se puede leer se hace uno nuevo
		try
		{
			// Creates the folder if it is missing. A SecurityException is only logged, and the
			// checks below decide what gets listed.
			this.path.mkdirs();
		}
		catch(SecurityException e)
		{
			Utiles.log("No se puede escribir en la Tarjeta SD");
		}

		this.fileList.clear();
		this.listaArchivos.clear();
		this.listaCarpetas.clear();
		// If the folder is missing or unreadable, fileList stays cleared and no placeholder is
		// added.
		if(this.path.exists() && this.path.canRead())
		{
			Utiles.log("Se puede escribir en esta ruta: " + this.path.getAbsolutePath());

			FilenameFilter filter = new FilenameFilter()
			{
				// Directory mode keeps files and folders alike. File mode keeps folders and files
				// ending in filterFileExtension, matched case-sensitively. A null extension keeps
				// every file. Unreadable entries are dropped only when showHiddenFilesAndDirs is
				// false.
				public boolean accept(File dir, String filename)
				{
					File sel = new File(dir, filename);
					boolean showReadableFile = true;
					boolean booleanoDevolver = true;

					if(!showHiddenFilesAndDirs)
					{
						if(!sel.canRead())
							showReadableFile = false;
					}

					if(currentAction == SELECT_DIRECTORY)
					{
						// Buscamos un Directorio
						if((sel.isDirectory() || sel.isFile()) && showReadableFile)
							booleanoDevolver = true;
						else
							booleanoDevolver = false;
					}
					else if(currentAction == SELECT_FILE)
					{
						if(sel.isFile() && filterFileExtension != null)
						{
							if(showReadableFile && sel.getName().endsWith(filterFileExtension))
								booleanoDevolver = true;
							else
								booleanoDevolver = false;
						}
						else
							booleanoDevolver = showReadableFile;
					}
					return booleanoDevolver;
				}
			};

			String[] fList = this.path.list(filter);
			this.directoryShownIsEmpty = false;
			for(int i = 0; i < fList.length; i++)
			{
				File sel = new File(this.path, fList[i]);
				int drawableID = R.drawable.file_icon;
				boolean canRead = sel.canRead();
				if(sel.isDirectory())
				{
					if(canRead)
						drawableID = R.drawable.folder_icon;
					else
						drawableID = R.drawable.folder_icon_light;

				}
				Item item = new Item(fList[i], drawableID, canRead);
				if(sel.isDirectory())
					this.listaCarpetas.add(item);
				else
					this.listaArchivos.add(item);
			}
			for(Item item : this.listaCarpetas)
				this.fileList.add(item);
			for(Item item : this.listaArchivos)
				this.fileList.add(item);

			// The sort below orders the whole list by lowercase name, folders and files together.
			if(this.fileList.size() == 0)
			{
				this.directoryShownIsEmpty = true;
				// Icon -1 means no drawable in getView.
				this.fileList.add(0, new Item("El directorio está vacío", -1, true));
			}
			else
			{
				// Ordenación de la lista
				Collections.sort(this.fileList, new ItemFileNameComparator());
			}

		}
		else
		{
			Utiles.log("La ruta no existe o no se puede leer");
		}
	}

	/**
	 * Crear adaptador (ARRAY ADAPTER) de la lista de archivos
	 */
	private void createFileListAdapter()
	{
		// The adapter is backed by fileList itself. loadFileList must clear and refill that same
		// list, never replace it, for notifyDataSetChanged to show new entries.
		this.adapter = new ArrayAdapter<Item>(this, android.R.layout.select_dialog_item, android.R.id.text1, this.fileList)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// creación por defecto, y obtención de resources
				View view = super.getView(position, convertView, parent);
				TextView textView = (TextView) view.findViewById(android.R.id.text1);

				int drawableID = 0;
				// A drawable id of 0 makes setCompoundDrawablesWithIntrinsicBounds draw nothing.
				if(fileList.get(position).icon != -1)
					drawableID = fileList.get(position).icon;
				textView.setCompoundDrawablesWithIntrinsicBounds(drawableID, 0, 0, 0);
				textView.setEllipsize(null);
				// 3dp in pixels, rounded with a 0.4 offset. Density 2.0 gives 6.4, which becomes
				// 6. Density 1.5 gives 4.9, which becomes 4.
				int dp3 = (int) (3 * getResources().getDisplayMetrics().density + 0.4f);
				textView.setCompoundDrawablePadding(dp3);
				textView.setBackgroundColor(Color.parseColor(getResources().getString(R.color.blanco)));
				textView.setTextColor(Color.parseColor(getResources().getString(R.color.azul_oscuro)));

				return view;
			}
		};
	}

	/**
	 * Se llama al cambiar la orientación del dispositivo (sin reanudar la actividad).
	 * 
	 * @param newConfig
	 *            La nueva configuración
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Utiles.log("ORIENTATION_LANDSCAPE");
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Utiles.log("ORIENTATION_PORTRAIT");
		}
	}

	/**
	 * Obtención del espacio disponible de un directorio dado
	 */
	public static long getFreeSpace(String path)
	{
		StatFs stat = new StatFs(path);
		// The cast to long comes before the multiply. 1000000 blocks of 4096 bytes is 4096000000,
		// which would overflow int.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	/**
	 * Formatea una cantidad de bytes en la mayor unidad que corresponda (GB, MB, KB o bytes)
	 * 
	 * @param bytes
	 *            Cantidad de bytes
	 * @return Cadena con la cantidad y su unidad
	 */
	public static String formatBytes(long bytes)
	{
		long computedSize = bytes;
		String retStr = "";
		// Only the largest unit is printed and the remainder is dropped. The test is strict, so
		// exactly 1073741824 prints "1024MB " and 1610612736 prints "1GB ".
		if(computedSize > 1073741824L)
		{
			long gbs = computedSize / 1073741824L;
			retStr += (new Long(gbs)).toString() + "GB ";
			computedSize = computedSize - (gbs * 1073741824L);
		}
		else if(computedSize > 1048576L)
		{
			long mbs = computedSize / 1048576L;
			retStr += (new Long(mbs)).toString() + "MB ";
			computedSize = computedSize - (mbs * 1048576L);
		}
		else if(computedSize > 1024L)
		{
			long kbs = computedSize / 1024L;
			retStr += (new Long(kbs)).toString() + "KB ";
			computedSize = computedSize - (kbs * 1024L);
		}
		else
			// Byte
			retStr += (new Long(computedSize)).toString() + " bytes ";
		return retStr;
	}

	/**
	 * Clase para comparar dos objetos de tipo </Item/> en base al nombre del archivo.
	 */
	private class ItemFileNameComparator implements Comparator<Item>
	{
		public int compare(Item lhs, Item rhs)
		{
			// Case-insensitive, so "b.db" sorts after "A.db".
			return lhs.file.toLowerCase().compareTo(rhs.file.toLowerCase());
		}
	}

	/**
	 * Clase para almacenar los archivos dentro de objetos del tipo </Item/>
	 */
	private class Item
	{
		public String file;
		public int icon;

		public Item(String file, Integer icon, boolean canRead)
		{
			this.file = file;
			this.icon = icon;
		}

		/**
		 * Metodo para obtener el nombre del archivo
		 */
		@Override
		public String toString()
		{
			// The ArrayAdapter shows this text in each row.
			return file;
		}
	}

	/**
	 * Usa el boton BACK de la BARRA DE NAVEGACIÓN como UP DIR cuando no estamos en la raiz del sistema (/)
	 */
	@Override
	public void onBackPressed()
	{
		// NO LLAMAR AL SUPER
		this.subir(true);
	}
	
}
