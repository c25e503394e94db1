package com.pribero.tiyushe.model;

/**
 * An ad picture of a live match detail (its list is kept, nothing of it is read).
 */
public class NewsPictureImageEntity {
}
