/*
 * Carries one configuration update: a version, a type and three lists of dictionary entries to
 * delete, update and insert. exeData applies the lists to a RecruitDataManager, and ConfigUpdate
 * stores the version only after that call returns.
 */
package com.rentalor.appformwork.type;

import com.rentalor.appformwork.provider.RecruitDataManager;

import java.util.ArrayList;
import java.util.List;

public class ConfigData implements BaseType {

	
	private String version;
	private String type;
	private List<CfgCommonType> deletes;
	private List<CfgCommonType> updates;
	private List<CfgCommonType> inserts;
	
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<CfgCommonType> getDeletes() {
		return deletes;
	}
	public void setDeletes(List<CfgCommonType> deletes) {
		this.deletes = deletes;
	}
	public List<CfgCommonType> getUpdates() {
		return updates;
	}
	public void setUpdates(List<CfgCommonType> updates) {
		this.updates = updates;
	}
	public List<CfgCommonType> getInserts() {
		return inserts;
	}
	public void setInserts(List<CfgCommonType> inserts) {
		this.inserts = inserts;
	}
	
	
	
	/**
	 * Runs deletes, then inserts, then updates, skipping any list that is null or empty. When
	 * deletes is non-empty, the inserts are added to a copy of it, so deleteData gets both:
	 * deletes [A] and inserts [B] give deleteData([A, B]) and then insert([B]). Any exception from
	 * the manager stops the later steps and reaches the caller.
	 */
	public void exeData(RecruitDataManager datal) throws Exception{
		
		
		if(deletes != null && deletes.size() > 0){
			
			// Copying into a new list leaves the deletes field unchanged when the inserts are
			// appended.
			List<CfgCommonType> tempDeletes = new ArrayList<CfgCommonType>();
			tempDeletes.addAll(deletes);
			if(inserts != null && !inserts.isEmpty()){
				tempDeletes.addAll(inserts);
			}
			
			datal.deleteData(tempDeletes);
			
		}
		
		if(inserts != null && inserts.size() > 0){
			
			datal.insert(inserts);
			
		}
		
		
		if(updates != null && updates.size() > 0){
			datal.updateData(updates);
		}
		
		
	}
	
	
}
