/*
 * Opens a short-lived OpenGL surface to read the GPU renderer, vendor, version and extension
 * strings and the screen size, then starts MainActivity with them as extras and finishes. onCreate
 * measures the screen, picks the GL client version and a clear colour, and attaches ClearRenderer.
 * ClearRenderer writes the GL strings into static fields when its surface is created on the GL
 * thread. About 200 ms later, a CountDownTimer reads those fields on the main thread; any field
 * not yet written keeps its default, such as Unknown.
 */
package net.cyvotix.foninfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLActivity extends Activity {
	private GLSurfaceView mGLView;
	/**
	 * Blue part of the clear colour. onCreate sets it before the renderer is attached, and
	 * ClearRenderer reads it when the surface is created.
	 */
	public static float blue=0.55f;
	public static String rend = "Unknown";
	public static String vend = "Unknown";
	public static String vers = "1.0";
	public static String gpuf = "none";
	/**
	 * Keys of the intent extras that MainActivity receives.
	 */
	public static final String RENDER = "rend";
	public static final String VENDOR = "vend";
	public static final String VERSION = "vers";
	public static final String GPU = "gpuf";
	public static final String SIZEX = "sizex";
	public static final String SIZEY = "sizey";
	private int screenWidth=0;	
	private int screenHeight=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    mGLView = new GLSurfaceView(this);
	    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
	    ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		Display display = getWindowManager().getDefaultDisplay(); 

		DisplayMetrics	displaymetrics = new DisplayMetrics();
			
		// From API 17, getRealMetrics gives the full display size, including system decorations.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	        display.getRealMetrics(displaymetrics);
	        screenWidth = displaymetrics.widthPixels;
	        screenHeight = displaymetrics.heightPixels;
	        
        } else {
	       // Older releases are probed by reflection for getRawWidth and getRawHeight. Any failure
	       // leaves the sizes at 0, which the check below catches.
	       try {
	        		Method mGetRawH = Display.class.getMethod("getRawHeight");
	        		Method mGetRawW = Display.class.getMethod("getRawWidth");

	          try {
	        	  screenWidth = (Integer) mGetRawW.invoke(display);
	        	  screenHeight = (Integer) mGetRawH.invoke(display);
	          } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	          } catch (IllegalAccessException e) {
	            e.printStackTrace();
	          } catch (InvocationTargetException e) {
	            e.printStackTrace();
	          }
	        } catch (NoSuchMethodException e3) {
	          e3.printStackTrace();
	        }
	        // If either raw size is missing or not positive, both are taken from getMetrics
	        // instead.
	        if (screenHeight <= 0 || screenWidth <= 0){
	        	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	        	screenWidth= displaymetrics.widthPixels;
	        	screenHeight=displaymetrics.heightPixels;
	        }
	      }
	    
	    // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES 2.0 or
	    // later. That case also sets blue to 0.99, and the other case sets it to 0.11.
	    final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
	    try {
	    	if (supportsEs2) {
	                // Request an OpenGL. client version 2.x context 
	                mGLView.setEGLContextClientVersion(2);
	                blue=0.99f;
	            } else {
	            	blue=0.11f;
	                // This is where you could create an OpenGL ES 1.x compatible
	                // renderer if you wanted to support both ES 1.x and 2.x.
	            }
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    mGLView.setRenderer(new ClearRenderer());
	    setContentView(mGLView);
	    final Activity activity = this;
	    
	    // The 9999 ms interval is longer than the 200 ms total, so the timer serves only as a
	    // delay before onFinish hands off to MainActivity.
	    new CountDownTimer(200, 9999){

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
			      Intent intent = new Intent(activity, MainActivity.class);
			      intent.putExtra(RENDER, rend);
			      intent.putExtra(VENDOR, vend);
			      intent.putExtra(VERSION, vers);
			      intent.putExtra(GPU, gpuf);
			      intent.putExtra(SIZEX, screenWidth);
			      intent.putExtra(SIZEY, screenHeight);
			      
			      try {
					wait(100);
				  } catch (InterruptedException e) {
					e.printStackTrace();
				  }
			      
			      startActivity(intent);
			      finish();
			}
	    	
	    }.start();
	    
	}

	  /**
	   * Static, so it holds no activity reference; it shares data with GLActivity only through the
	   * static fields. Each frame just clears the surface to the chosen colour.
	   */
	  static class ClearRenderer implements GLSurfaceView.Renderer {
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	          gl.glClearColor(0.95f, 0.95f, blue, 1);
	          rend = gl.glGetString(GL10.GL_RENDERER);
	          vend = gl.glGetString(GL10.GL_VENDOR);
	          vers = gl.glGetString(GL10.GL_VERSION);
	          gpuf = gl.glGetString(GL10.GL_EXTENSIONS);
	      }
	      public void onSurfaceChanged(GL10 gl, int w, int h) {
	      }
	      public void onDrawFrame(GL10 gl) {
	          gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	      }
	  }
  
}
