package com.nordanix.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class DeviceInfo 
{
    private final static String LOG_TAG = "DeviceInfo";

    private final Context mContext;
    
    public DeviceInfo() 
    {
        mContext = UnityPlayer.currentActivity.getApplicationContext();
    }

    public double getScreenDiagonalInches() 
    {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float width = metrics.widthPixels / metrics.xdpi;
        float height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
    }

    public boolean notchesExist()
    {
        // Display cutouts can only be queried from API level 28 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        View contentView = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        WindowInsets windowInsets = contentView.getRootWindowInsets();

        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        return (displayCutout != null);
    }

    /*
     * unique identifier for the device
     */
    public String getAndroidId() 
    {
        return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public long getTotalSpace() 
    {
        long totalSpace = 0;
        String path = getExternalFilesPath();
        File baseDir = (path != null) ? new File(path).getAbsoluteFile() : null;
        
        // can't stat the filesystem if the path doesn't exist
        while (baseDir != null && !baseDir.exists()) 
        {
            baseDir = baseDir.getParentFile();
        }

        if (baseDir != null) 
        {
            StatFs filesystem = new StatFs(baseDir.getAbsolutePath());
            totalSpace = getTotalBlocksLong(filesystem) * getBlockSizeLong(filesystem);
        }

        return totalSpace;
    }

    public long getFreeSpace() 
    {
        long freeSpace = 0;
        String path = getExternalFilesPath();
        File baseDir = (path != null) ? new File(path).getAbsoluteFile() : null;
        
        // can't stat the filesystem if the path doesn't exist
        while (baseDir != null && !baseDir.exists()) 
        {
            baseDir = baseDir.getParentFile();
        }

        if (baseDir != null) 
        {
            StatFs filesystem = new StatFs(baseDir.getAbsolutePath());
            freeSpace = getAvailableBlocksLong(filesystem) * getBlockSizeLong(filesystem);
        }

        return freeSpace;
    }

    private String getExternalFilesPath() 
    {
        File externalPath = mContext.getExternalFilesDir(null);
        return (externalPath != null) ? externalPath.getPath() : null;
    }

    private static long getBlockSizeLong(StatFs filesystem) 
    {
        return filesystem.getBlockSizeLong();
    }

    private static long getTotalBlocksLong(StatFs filesystem) 
    {
        return filesystem.getBlockCountLong();
    }

    private static long getAvailableBlocksLong(StatFs filesystem) 
    {
        return filesystem.getAvailableBlocksLong();
    }
    
    public boolean checkPermission(String permission)
    {
        return (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED);
    }
}
