/*
 * Table of expected first-three-byte hex signatures, keyed by lowercase suffix, that FileCheckUtil
 * compares against. Several suffixes share a signature, so a match only shows the content fits the
 * claimed suffix. It cannot single out one type.
 */
package com.minofen.xd.orion.gateway.filegateway.utils;

public enum FileTypeHeaderEnum {
    EXE("exe", "4D5A90"),
    BAT("bat", "406563"),
    JAR("jar", "504B03"),
    JPG("jpg", "ffd8ff"),
    JPEG("jpeg", "ffd8ff"),
    PNG("png", "89504e"),
    RAR("rar", "526172"),
    DOC("doc", "d0cf11"),
    DOCX("docx", "504b03"),
    XLS("xls", "d0cf11"),
    XLSX("xlsx", "504B03"),
    PDF("pdf", "255044"),
    ZIP("zip", "504B03")

    ;

    private String type;
    private String header;

    FileTypeHeaderEnum(String type, String header) {
        this.type = type;
        this.header = header;
    }

    public String getType() {
        return type;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Exact, case-sensitive match that returns the first hit. A null or unknown type returns null,
     * because equals(null) is false.
     */
    public static FileTypeHeaderEnum getEnumByType(String type) {
        for (FileTypeHeaderEnum item : FileTypeHeaderEnum.values()) {
            if (item.getType().equals(type)) {
                return item;
            }
        }
        return null;
    }
}
