package com.ms.relaxdj.service;

import android.content.Context;
import android.os.Environment;

import com.ms.relaxdj.config.AppConfig;
import com.ms.relaxdj.model.LocalSong;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the songs that MainActivity.downloadSong saved: the .mp3 files of the public Music
 * directory under AppConfig.rootPath, sorted by name.
 */
public class LocalSongLoader {

    public static List<LocalSong> load(Context context) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + AppConfig.rootPath);
        List<LocalSong> songs = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".mp3")) {
                    songs.add(new LocalSong(file));
                }
            }
        }
        return songs;
    }
}
