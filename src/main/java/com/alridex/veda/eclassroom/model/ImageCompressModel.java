/*
 * Pairs a list of files with a list of file names. Unlike the other wrappers it is not
 * Serializable, and nothing here checks that the two lists match in length or order.
 */
package com.alridex.veda.eclassroom.model;

import java.io.File;
import java.util.List;

public class ImageCompressModel {

    List<File> fileList;
    List<String> fileNameList;

    public ImageCompressModel(List<File> fileList, List<String> fileNameList){
        this.fileList = fileList;
        this.fileNameList = fileNameList;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public List<String> getFileNameList() {
        return fileNameList;
    }
}
