package com.gardabex.basic.network.entity;

/**
 * Base of the entities stored through AbstractSQLTable. Its properties are the five columns
 * every table starts with; gid and dbRefID are -1 while not stored/not referenced, and the
 * NOT NULL text columns start non-null (status "A" = active).
 */
public abstract class AbstractEntity extends ModelObject {

	private Long gid = Long.valueOf(-1);
	private String status = "A";
	private String state = "";
	private String dbType = "";
	private Long dbRefID = Long.valueOf(-1);

	public Long getGid() {
		return gid;
	}

	public void setGid(Long gid) {
		this.gid = gid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public Long getDbRefID() {
		return dbRefID;
	}

	public void setDbRefID(Long dbRefID) {
		this.dbRefID = dbRefID;
	}
}
