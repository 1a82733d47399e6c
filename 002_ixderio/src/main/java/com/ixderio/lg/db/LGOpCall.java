/*
 * Stores one call between an upstream and a downstream LGCallSite, with history record sets,
 * subnode data, a level and CP names. finishConversion upgrades records read from older data
 * versions and always marks the call unpublished. subValidate checks the back-links from both
 * sites and ties the CP name count to the level. sortPath reorders a list of calls by matching
 * path IDs to parent path IDs. fetchBrowserRefName builds a label from the sites' own labels plus
 * the path and LTID.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfStringIntern;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LGOpCall extends BaseData implements ILGServerBaseData {
	
	/**
	 * Unsorted typed vector of calls; typedGet returns the element at a position without a cast at
	 * the call site.
	 */
	public static class VectorOf extends TypedVector.Unsorted<LGOpCall> {
		public VectorOf() {
			super();
		}

		public VectorOf(int capacity) {
			super(capacity);
		}

		public VectorOf(Collection<? extends LGOpCall> sortedListToCopy) {
			super(sortedListToCopy);
		}

		public LGOpCall typedGet(int pos) {
			return get(pos);
		}
	}
	
	/**
	 * Sets a fixed owner name and fixed access bits on the record.
	 */
	public void _setOwner() throws APIException {
		setBaseOwner("Superuser");
		setAccessBits(new Integer(0x0f88));
	}
	
    @Override
    public void finishConversion(ConfigReader reader, Map<String, Object> ctx) throws APIException {
        super.finishConversion(reader, ctx);
        
        // When compareVersion against "6.0000" gives zero or less and no level was read, the level
        // defaults to 3.
        if (reader.compareVersion("6.0000") <= 0 && itsLevel == null) {
            itsLevel = new Integer(3);
        }

        /* mark the contained history data as flow map when this call has an LTID */
        if (reader.compareVersion("8.0003") <= 0) {
            // The flow map flag is true exactly when the LTID is non-blank. It is pushed into each
            // history set that is present and into every upstream and downstream subnode entry.
            boolean isFlowMap = !BaseUtil.isBlank(itsLTID);
            if (itsUpstreamHistory != null) {
                itsUpstreamHistory.conversionSetIsFlowMap(isFlowMap);
            }
            
            if (itsDownstreamHistory != null) {
                itsDownstreamHistory.conversionSetIsFlowMap(isFlowMap);
            }
            
            if (itsEntityHist != null) {
                itsEntityHist.conversionSetIsFlowMap(isFlowMap);
            }

            for (int ix = 0, size = BaseUtil.size(itsUsSubnodeData); ix < size; ix++) {
                LGSubnodeHist hist = itsUsSubnodeData.typedGet(ix);
                hist.conversionSetIsFlowMap(isFlowMap);
            }

            for (int ix = 0, size = BaseUtil.size(itsDsSubnodeData); ix < size; ix++) {
                LGSubnodeHist hist = itsDsSubnodeData.typedGet(ix);
                hist.conversionSetIsFlowMap(isFlowMap);
            }
        }
        
        /* call records should never be published */
        _setIsPublished(false);
    }

	/**
	 * Reorders the list in place by parent links: a call is the parent of another when its PathID
	 * equals the other's PPathID. Without reverse, children end up before their parents; with
	 * reverse, parents end up before children. Trace with reverse false: [P(id 1), C(parent 1)]
	 * gives i=0, j=1, C is P's child and sits after it, so C moves before P, giving [C, P]; the
	 * pass for i=1 makes no further change.
	 */
	public static void sortPath(List<LGOpCall> input, boolean reverse) throws APIException {	
		LGOpCall lgp;  // current op call
		int lgp_pos;   // current position of the current op call
		LGOpCall pop;
		String pop_id;
		String pop_pid;
				
		for (int i=0, i_end=input.size(); i < i_end ;i++) {
			lgp = input.get(i);
			lgp_pos = i;
				
			for (int j=0, j_end=input.size(); j < j_end ;j++) {
				if (j != lgp_pos) {
					pop = input.get(j);
					pop_id = pop.getPathID();
					pop_pid = pop.getPPathID();
					

					// pop is the parent of lgp.
					if ((pop_id != null) && 
						(pop_id.equals(lgp.getPPathID()))) {
						if (reverse) {
							// check if element is in the desired place
							if (lgp_pos < j) {
								listMov(input, lgp_pos, j);
								// After the parent is inserted at lgp_pos, lgp shifts up one. Both
								// indices are updated so they keep tracking the same two items;
								// for example, lgp at 1 and parent at 3 become parent at 1 and lgp
								// at 2.
								j = lgp_pos;
								lgp_pos++;
							}
						} else {
							if (j < lgp_pos) {
								listMov(input, j, lgp_pos);
								// lgp was moved to the parent's old slot and the parent shifted up
								// one, hence j++.
								lgp_pos = j;
								j++;
							}
						}
					} else if ((pop_pid != null) &&
							   (pop_pid.equals(lgp.getPathID()))) {
						// Here pop is a child of lgp, so the moves mirror the parent branch.
						if (reverse) {
							if (j < lgp_pos) {
								listMov(input, j, lgp_pos);
								lgp_pos = j;
								j++;
							}
						} else {
							if (lgp_pos < j ) {
								listMov(input, lgp_pos, j);
								j = lgp_pos;
								lgp_pos++;
							}
						}
					}
				}
			}
		}
	}
	
	/* move the item at from to just before to. */
	private static void listMov(List<LGOpCall> input, int to, int from) {
		// Removes the item first, so every index after from drops by one.
		LGOpCall item = input.get(from);
		input.remove(from);
		// Example: to=3, from=1; after removal the target item sits at 2, so inserting at 2 places
		// the moved item just before it.
		if (from < to) {
			to--;
		}
		input.add(to, item);
	}
	
	public boolean _getIsFlowMap() throws APIException {
		return booleanValue(getIsFlowMap());
	}	
	public void _setIsFlowMap(boolean val) throws APIException {
		setIsFlowMap((val ? Boolean.TRUE : Boolean.FALSE));
	}
	
	public int _getLevel() throws APIException {
		return intValue(getLevel());
	}	
	public void _setLevel(int val) throws APIException {
		setLevel(new Integer(val));
	}

	private static final String kRDBTable = "lgopcall";
	/**
	 * Returns the fixed table name held in kRDBTable.
	 */
	public String _getRDBTable() {
		return kRDBTable;
	}
	
	
	public LGCallSite getUpstreamSite() throws APIException {
		get();
		return itsUpstreamSite;
	}

	public void setUpstreamSite(LGCallSite value) throws APIException {
		preSet();
		this.itsUpstreamSite = value;
		postSet();
	}

	public LGCallSite getDownstreamSite() throws APIException {
		get();
		return itsDownstreamSite;
	}

	public void setDownstreamSite(LGCallSite value) throws APIException {
		preSet();
		this.itsDownstreamSite = value;
		postSet();
	}

	public CallData.RecSetOf getUpstreamHistory() throws APIException {
		get();
		return itsUpstreamHistory;
	}

	public void setUpstreamHistory(CallData.RecSetOf value) throws APIException {
		preSet();
		this.itsUpstreamHistory = value;
		postSet();
	}

	public CallData.RecSetOf getDownstreamHistory() throws APIException {
		get();
		return itsDownstreamHistory;
	}

	public void setDownstreamHistory(CallData.RecSetOf value) throws APIException {
		preSet();
		this.itsDownstreamHistory = value;
		postSet();
	}

	public CallData.RecSetOf getEntityHist() throws APIException {
		get();
		return itsEntityHist;
	}

	public void setEntityHist(CallData.RecSetOf value) throws APIException {
		preSet();
		this.itsEntityHist = value;
		postSet();
	}

	public Boolean getIsFlowMap() throws APIException {
		get();
		return isFlowMap;
	}

	public void setIsFlowMap(Boolean value) throws APIException {
		preSet();
		this.isFlowMap = value;
		postSet();
	}

	public CallDirectionType getUpCallType() throws APIException {
		get();
		return itsUpCallType;
	}

	public void setUpCallType(CallDirectionType value) throws APIException {
		preSet();
		this.itsUpCallType = value;
		postSet();
	}

	public CallDirectionType getDownCallType() throws APIException {
		get();
		return itsDownCallType;
	}

	public void setDownCallType(CallDirectionType value) throws APIException {
		preSet();
		this.itsDownCallType = value;
		postSet();
	}

	public String getLTID() throws APIException {
		get();
		return itsLTID;
	}

	public void setLTID(String value) throws APIException {
		preSet();
		this.itsLTID = value;
		postSet();
	}

    /**
     * Still read by sortPath and fetchBrowserRefName.
     */
    @Deprecated
	public String getPathID() throws APIException {
		get();
		return itsPathID;
	}

    @Deprecated
	public void setPathID(String value) throws APIException {
		preSet();
		this.itsPathID = value;
		postSet();
	}
    
    @Deprecated
	public String getPPathID() throws APIException {
		get();
		return itsPPathID;
	}

    @Deprecated
	public void setPPathID(String value) throws APIException {
		preSet();
		this.itsPPathID = value;
		postSet();
	}
    
    public String getCPLinkID() throws APIException {
        get();
        return itsCPLinkID;
    }

    public void setCPLinkID(String value) throws APIException {
        preSet();
        this.itsCPLinkID = value;
        postSet();
    }
    
    public LGSubnodeHist.VectorOf getUsSubnodeData() throws APIException {
		get();
		return itsUsSubnodeData;
	}

	public void setUsSubnodeData(LGSubnodeHist.VectorOf value) throws APIException {
		preSet();
		this.itsUsSubnodeData = value;
		postSet();
	}

	public LGSubnodeHist.VectorOf getDsSubnodeData() throws APIException {
		get();
		return itsDsSubnodeData;
	}

	public void setDsSubnodeData(LGSubnodeHist.VectorOf value) throws APIException {
		preSet();
		this.itsDsSubnodeData = value;
		postSet();
	}
    
    public Integer getLevel() throws APIException {
    	get();
    	return itsLevel;
    }
    
    public void setLevel(Integer value) throws APIException {
    	preSet();
    	this.itsLevel = value;
    	postSet();
    }

    public VectorOfStringIntern getCPNames() throws APIException {
        get();
        return itsCPNames;
    }

    public void setCPNames(VectorOfStringIntern value) throws APIException {
        preSet();
        this.itsCPNames = value;
        postSet();
    }
    public Date getFirstPublicRealNameConflict() throws APIException {
        get();
        return itsFirstPublicRealNameConflict;
    }

    public void setFirstPublicRealNameConflict(Date value) throws APIException {
        preSet();
        this.itsFirstPublicRealNameConflict = value;
        postSet();
    }

    /**
     * Always reports that op calls do not affect provisioning.
     */
    public boolean affectsProvisioning() throws APIException {
		return false;
	}

    @Override
    protected void subValidate(List<APIException> errors) throws APIException {
        super.subValidate(errors);

		// The back-link check runs only when validateNotIsBlank returns true and
		// DISABLE_BIDIRECT_VALIDATE is off. It requires the upstream site's downstreamCalls to
		// contain this call; the downstream site is checked the same way against its
		// upstreamCalls.
		if (Util.validateNotIsBlank(errors, this, "upstreamSite", itsUpstreamSite, false)
                && !CommonSettings.DISABLE_BIDIRECT_VALIDATE.isTrue()) {
		    Util.validateContains(errors, itsUpstreamSite, "downstreamCalls", itsUpstreamSite.getDownstreamCalls(), false, this);
		}
		if (Util.validateNotIsBlank(errors, this, "downstreamSite", itsDownstreamSite, false)
                && !CommonSettings.DISABLE_BIDIRECT_VALIDATE.isTrue()) {
            Util.validateContains(errors, itsDownstreamSite, "upstreamCalls", itsDownstreamSite.getUpstreamCalls(), false, this);
		}
        
        // Level is checked against the bounds 0 and 8, and a missing level passes this check.
        Util.validateInRange(errors, this, "level", itsLevel, false, new Integer(0), new Integer(8));
        
        // Level 8 needs a non-blank CP name list with exactly one entry, so two names add one
        // error from the size check. Level 2 needs a non-blank list. All other levels must have no
        // CP names.
        if (intValue(itsLevel) == 8) {
            Util.validateNotIsBlank(errors, this, "CPNames", itsCPNames, false);
            if (BaseUtil.size(itsCPNames) != 1) {
                errors.add(new APIFieldValidateException(this, "CPNames", CfgmgrMessages.VAL_AT_MOST, new Object[]{"CPNames", "1"}));
            }
        } else if (intValue(itsLevel) == 2) {
            Util.validateNotIsBlank(errors, this, "CPNames", itsCPNames, false);
        } else {
            Util.validateIsBlank(errors, this, "CPNames", itsCPNames);
        }
    }
    
    /**
     * Offers both sites as parents; a missing site goes into the list as null.
     */
    protected Iterator<BaseData> fetchBDParentsForGC() throws APIException {
        List<BaseData> l = new ArrayList<BaseData>(2);
        
        l.add(itsDownstreamSite);
        l.add(itsUpstreamSite);
        
        return l.iterator();
    }
    
    /**
     * load() is called first because the fields are then read directly rather than through their
     * getters. Example: upstream label "A", downstream label "B" and path "p1" give A ==> B
     * path="p1"; the property names "upstreamCalls" and "downstreamCalls" give "[from] A" and
     * "[to] B" instead.
     */
    public String fetchBrowserRefName(BaseData thisObj, String childPropertyName) throws APIException {
        load();

        StringBuffer sb = new StringBuffer();
        
        if ("upstreamCalls".equals(childPropertyName)) {
            String label = fetchBrowserDisplayName(itsUpstreamSite, "upstreamSite");
            sb.append("[from] ").append(label);
        } else if ("downstreamCalls".equals(childPropertyName)) {
            String label = fetchBrowserDisplayName(itsDownstreamSite, "downstreamSite");
            sb.append("[to] ").append(label);
        } else {
            String upLabel = fetchBrowserDisplayName(itsUpstreamSite, "upstreamSite");
            String dsLabel = fetchBrowserDisplayName(itsDownstreamSite, "downstreamSite");
            sb.append(upLabel).append(" ==> ").append(dsLabel);
        }
        
        String pathID = itsPathID;
        if (pathID != null) {
            sb.append(" path=\"").append(pathID).append('"');
        }
        
        String ltid = itsLTID;
        if (ltid != null) {
            sb.append(" LTID=\"").append(ltid).append('"');
        }
        
        return sb.toString();
    }
    
    private String fetchBrowserDisplayName(LGCallSite site, String siteName) throws APIException {
        // A missing site gives an empty label, so the other parts of the text still appear.
        if (site == null) {
            return "";
        }
        
        return site.fetchBrowserRefName(this, siteName);
    }
 
    /**
     * Each site field names the reverse collection on LGCallSite, matching the back-links that
     * subValidate checks.
     */
    final static FieldInfo itsUpstreamSiteInfo = new FieldInfo("itsDownstreamCalls", false, true).addGraphFlag(256);
    final static FieldInfo itsDownstreamSiteInfo = new FieldInfo("itsUpstreamCalls", false, true).addGraphFlag(256);
    /**
     * Each history set is given its own storage name.
     */
    final static FieldInfo itsUpstreamHistoryInfo = new FieldInfo(null, "lgoc_up_vec");
	final static FieldInfo itsDownstreamHistoryInfo = new FieldInfo(null, "lgoc_down_vec");
	final static FieldInfo itsEntityHistInfo = new FieldInfo(null, "lgoc_ent_vec");
	final static FieldInfo itsUsSubnodeDataInfo = new FieldInfo(256, FieldInfo.kDeleteCascade);
	final static FieldInfo itsDsSubnodeDataInfo = new FieldInfo(256, FieldInfo.kDeleteCascade);
    final static FieldInfo itsLTIDInfo = new FieldInfo(false, true);
    final static FieldInfo itsPathIDInfo = new FieldInfo(false, true);
    final static FieldInfo itsCPLinkIDInfo = new FieldInfo(false, true);
    final static FieldInfo itsCPNamesInfo = new FieldInfo(16, (String)null);

    private LGCallSite itsUpstreamSite;
    private LGCallSite itsDownstreamSite;
    private Date itsFirstPublicRealNameConflict;
    private Boolean isFlowMap;
    
    private String itsLTID;
    private CallData.RecSetOf itsUpstreamHistory;
    private CallData.RecSetOf itsDownstreamHistory;
    private CallData.RecSetOf itsEntityHist;
    private CallDirectionType itsUpCallType;
    private CallDirectionType itsDownCallType;
    private String itsPathID;
    private String itsPPathID;
    private String itsCPLinkID;
    private LGSubnodeHist.VectorOf itsUsSubnodeData;
    private LGSubnodeHist.VectorOf itsDsSubnodeData;
    /**
     * Validated against 0 to 8; levels 2 and 8 also constrain itsCPNames.
     */
    private Integer itsLevel;
    private VectorOfStringIntern itsCPNames;
}
