package com.ms.relaxdj.model;

import java.io.File;

/**
 * One downloaded song: an .mp3 file in the public Music directory under AppConfig.rootPath.
 */
public class LocalSong {
    private final File file;

    public LocalSong(File file) {
        this.file = file;
    }

    /**
     * The file name without its ".mp3", that is the name of the song that was downloaded.
     */
    public String getName() {
        String fileName = file.getName();
        return fileName.substring(0, fileName.length() - ".mp3".length());
    }

    public String getTitle() {
        return getName();
    }

    public String getDescription() {
        return file.getParent();
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}
