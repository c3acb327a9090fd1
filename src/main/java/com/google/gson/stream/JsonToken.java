package com.google.gson.stream;

/** JSON token */
public enum JsonToken {

    /** Start of a JSON array */
    BEGIN_ARRAY,
    /** End of a JSON array */
    END_ARRAY,
    /** Start of a JSON object */
    BEGIN_OBJECT,
    /** End of a JSON object */
    END_OBJECT,
    /** JSON object key */
    NAME,
    /** JSON string */
    STRING,
    /** JSON number */
    NUMBER,
    /** JSON boolean */
    BOOLEAN,
    /** JSON null */
    NULL,
    /** End of the JSON stream. */
    END_DOCUMENT,
}
