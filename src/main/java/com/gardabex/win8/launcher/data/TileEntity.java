/*
 * Holds one tile's stored values: grid position, group, type code, content string, colour and icon
 * strings, size code and two ordering indexes. The getters box the primitive fields into Long, and
 * the Long setters unbox their argument, so passing null throws a NullPointerException. Only
 * setSize(int) also fills width and height, taking them from the widths and heights tables.
 */
package com.gardabex.win8.launcher.data;

import com.gardabex.basic.network.entity.AbstractEntity;

/**
 * Klasse zur Datenspeicherung des zu speichernden Inhalts
 */
public class TileEntity extends AbstractEntity {

	/**
	 * Typen fuer Tiles
	 */
	public static final int TYPE_APP = 1;
	/**
	 * Type codes are stored in tType, and TileEntityUtils.retrieveContainer switches on them.
	 */
	public static final int TYPE_FUNCTION = 2;
	public static final int TYPE_WIDGET = 3;
	public static final int TYPE_FILE = 4;
	public static final int TYPE_CONTACT = 5;
	public static final int TYPE_SHORTCUT = 6;

	/**
	 * Groessen fuer Tiles
	 */
	public static final int SIZE_SMALL = 0;
	public static final int SIZE_MEDIUM = 1;
	public static final int SIZE_WIDE = 2;
	public static final int SIZE_LARGE = 2;
	public static final int SIZE_XLARGE = 3;

	/**
	 * Width constants
	 */
	public static final int[] widths = {1, 2, 4, 4};

	/**
	 * Height constants
	 */
	public static final int[] heights = {1, 2, 2, 4};

	long gridX;
	long gridY;

	@Deprecated
	long height;

	@Deprecated
	long width;

	long groupID;
	long tType;
	String tContent;
	String addtxt;
	String background;
	String icon;
	long size;
	/**
	 * Backs getSequence and setSequence.
	 */
	long index;
	long smallIndex;

	public Long getGridX() {
		return gridX;
	}

	public void setGridX(Long gridX) {
		this.gridX = gridX;
	}

	public Long getGridY() {
		return gridY;
	}

	public void setGridY(Long gridY) {
		this.gridY = gridY;
	}

	public Long getHeight() {
		return height;
	}

	public void setHeight(Long height) {
		this.height = height;
	}

	public Long getWidth() {
		return width;
	}

	public void setWidth(Long width) {
		this.width = width;
	}

	public Long getGroupID() {
		return groupID;
	}

	public void setGroupID(Long groupID) {
		this.groupID = groupID;
	}

	public Long getTType() {
		return tType;
	}

	public void setTType(Long tType) {
		this.tType = tType;
	}

	public String getTContent() {
		return tContent;
	}

	public void setTContent(String tContent) {
		this.tContent = tContent;
	}

	public String getAddtxt() {
		return addtxt;
	}

	public void setAddtxt(String addtxt) {
		this.addtxt = addtxt;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Long getSize() {
		return size;
	}

	/**
	 * size indexes the widths and heights arrays; for example, size 2 gives width 4 and height 2.
	 * Values outside 0 to 3 throw ArrayIndexOutOfBoundsException, after this.size has already been
	 * set.
	 */
	public void setSize(int size) {
		this.size = size;
		//Update width & height
		setWidth((long) widths[size]);
		setHeight((long) heights[size]);
	}

	/**
	 * Unlike the int overload, this leaves width and height unchanged.
	 */
	public void setSize(Long size) {
		this.size = size;
	}

	public Long getSequence() {
		return index;
	}

	public void setSequence(Long index) {
		this.index = index;
	}

	public Long getSmallIndex() {
		return smallIndex;
	}

	public void setSmallIndex(Long smallIndex) {
		this.smallIndex = smallIndex;
	}

	@Override
	public String toString() {
		// Prints the type code and the content, e.g. "2: Store" for a seeded function tile.
		return getTType() + ": " + getTContent();
	}


}
