/*
 * Serves the module's icons from the classpath through one static accessor per image file. Each
 * accessor passes its file name to tryGetImage, which picks the directory from isG5 and asks the
 * nested ImageLoader for the icon. ImageLoader reads each image once, wraps it with its resource
 * path and caches it by file name. The static initializer runs every accessor's lookup when the
 * class is first used, so load failures are logged then and later calls return cached instances.
 * asResource turns such an icon back into a URL from the path it carries.
 */
package com.ur.polyscope.payload.internal.resources;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageResource {
    
	/**
	 * Must stay above the static block: static initializers run in textual order, and a field
	 * declared below it would still read as the default false inside the block.
	 */
	private static boolean isG5 = true;
	
    static {

        // Load the images early.
        if (isG5) {
        	// Each name here matches one accessor below, so a new accessor's file should be added
        	// here too; the returned icons are discarded because only the cache entries matter.
        	tryGetImage("rename.png");
        	tryGetImage("form-warning.png");
        	tryGetImage("info_icon.png");
        	tryGetImage("default_icon.png");
        	tryGetImage("gtk-cancel.png");
        	tryGetImage("payload_estimation.png");
        	tryGetImage("default_icon_selected.png");
        	tryGetImage("blank.png");
        	tryGetImage("setactive.png");
        	tryGetImage("gray_led.png");
        	tryGetImage("red_led.png");
        	tryGetImage("toolAxisIllustrationSmall.png");
        	tryGetImage("delete.png");
        	tryGetImage("green_led.png");
        	tryGetImage("metal-info.png");
        	tryGetImage("gtk-add.png");
        	tryGetImage("wizard_icon.png");
        
        } 
    }

    private ImageResource() {
	}

    /**
     * Builds no path itself; it hands directory and name to ImageLoader, whose cache means only
     * the first call per name reads the image.
     */
    private static Icon tryGetImage(String fileName) {
    	if (isG5) { 
      		return ImageLoader.getIconImage("/images/icons/", fileName);
    	} else { 
    		return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
    		
    	}
    }
    
    /**
     * Like every accessor below, returns the same cached icon on each call; the key matches the
     * file name passed.
     */
    @Key("rename.png")
    public static Icon rename() {
        return tryGetImage("rename.png");
    }
    
    @Key("form-warning.png")
    public static Icon formWarning() {
        return tryGetImage("form-warning.png");
    }
    
    @Key("info_icon.png")
    public static Icon infoIcon() {
        return tryGetImage("info_icon.png");
    }
    
    @Key("default_icon.png")
    public static Icon defaultIcon() {
        return tryGetImage("default_icon.png");
    }
    
    @Key("gtk-cancel.png")
    public static Icon gtkCancel() {
        return tryGetImage("gtk-cancel.png");
    }
    
    @Key("payload_estimation.png")
    public static Icon payloadEstimation() {
        return tryGetImage("payload_estimation.png");
    }
    
    @Key("default_icon_selected.png")
    public static Icon defaultIconSelected() {
        return tryGetImage("default_icon_selected.png");
    }
    
    @Key("blank.png")
    public static Icon blank() {
        return tryGetImage("blank.png");
    }
    
    @Key("setactive.png")
    public static Icon setactive() {
        return tryGetImage("setactive.png");
    }
    
    @Key("gray_led.png")
    public static Icon grayLed() {
        return tryGetImage("gray_led.png");
    }
    
    @Key("red_led.png")
    public static Icon redLed() {
        return tryGetImage("red_led.png");
    }
    
    @Key("toolAxisIllustrationSmall.png")
    public static Icon toolAxisIllustrationSmall() {
        return tryGetImage("toolAxisIllustrationSmall.png");
    }
    
    @Key("delete.png")
    public static Icon delete() {
        return tryGetImage("delete.png");
    }
    
    @Key("green_led.png")
    public static Icon greenLed() {
        return tryGetImage("green_led.png");
    }
    
    @Key("metal-info.png")
    public static Icon metalInfo() {
        return tryGetImage("metal-info.png");
    }
    
    @Key("gtk-add.png")
    public static Icon gtkAdd() {
        return tryGetImage("gtk-add.png");
    }
    
    @Key("wizard_icon.png")
    public static Icon wizardIcon() {
        return tryGetImage("wizard_icon.png");
    }
    
    public static URL asResource(Icon iconFromImageResource) {
        
        // Works only for icons made here: any other Icon fails the cast with ClassCastException.
        // The description is the full path, e.g. /images/icons/rename.png, which resolves from the
        // classpath root because it starts with '/'.
        return ImageResource.class.getResource( ((ImageIcon)iconFromImageResource).getDescription());
    }

    private static final class ImageLoader {
        
        /**
         * Keyed by file name alone, without the directory, so a later request for the same name
         * from another directory gets the first icon.
         */
        private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();
        
        static Icon getIconImage(String path, String resource) {
            
            if (!cachedIconResources.containsKey(resource)) {
                String resourcePath = path + resource;
                // The icon is cached even when loading failed, so a missing image is tried only
                // once and stays empty afterwards.
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            
            return cachedIconResources.get(resource);
        }
        
        private static BufferedImage tryToLoadImage(String resource) {   
            try {
                // Class.getResource returns null for a missing resource, and ImageIO.read then
                // throws IllegalArgumentException, which is why that exception is caught along
                // with IOException.
                return ImageIO.read(ImageLoader.class.getResource(resource));
            }
            catch (IOException | IllegalArgumentException e) {
                Log.warning("Failed to load image as bundle resource", e);
                
                try {
                    // Retries the same string as a file path, relative to the working directory
                    // unless absolute. ImageIO.read may also return null when no reader can decode
                    // the data.
                    return ImageIO.read(new File(resource));
                }
                catch (IOException e1) {
                    Log.warning("Failed to load image as file '" + resource + "'.", e1);
                    return null;
                }
            }
        }
        
        private static class ImageIconWrapper extends ImageIcon {
            
            private final String name;
            private final String fullName;
            
            ImageIconWrapper(String fullPathToResource, BufferedImage image) {
                // An image that could not be loaded leaves the icon empty.
                if (image != null) {
                    setImage(image);
                }
                // Keeps the text after the last '/', e.g. rename.png from
                // /images/icons/rename.png; a path with no '/' is kept whole, since lastIndexOf
                // gives -1.
                name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                fullName = fullPathToResource;
            }
            
            @Override
            public String getDescription() {
                // Overridden so asResource can recover the full resource path.
                return fullName;
            }
            
            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }
    }    
}
