/*
 * Its only constant, COLUMN, begins each LogHelper statistics line.
 */
package com.dorrara.fusiondataservice.model;

public enum STSTopicType {
    COLUMN
}
