/*
 * Builds the discovery tree for this intermediary: a root node for the host, one group per active
 * service group revision, one service per enabled access point, and one operation per enabled
 * operation. discover creates the root and calls discoverGroups, which calls discoverServices for
 * each group, which calls discoverOperations for each access point. Each level gathers its nodes
 * into a list and attaches it once with setChildren. A failure on a single group, access point or
 * operation is logged and that item is skipped, so its siblings are still reported.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BranchObject;
import com.ixderio.lg.agent.IGSODiscovery;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGOperation;
import com.ixderio.lg.db.LGService;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.task.IServiceTask;
import com.ixderio.util.Shared;

import java.util.Set;

public class GSODiscovery implements IGSODiscovery
{
    /**
     * Configuration and arguments are ignored, so discover needs no earlier setup.
     */
    @Override
	public void    initialize( AgentConfig cfg, VectorOfString args) throws APIException
	{
	}

    @Override
	public LGNode  discover() throws APIException
	{
	LGNode lgNode = new LGNode();
        lgNode.setPlatformType( DisplayTypeConstants.IXDERIO);
        lgNode.setDisplayType( DisplayTypeConstants.IXDERIO);
        
        // If the host name lookup fails, the APIException propagates out of discover; every name
        // returned becomes an endpoint.
        Set endpoints = GeneralUtil.getAllHostNames( BaseUtil.getHostNameAPIEx());
    	lgNode.setEndpoints( new VectorOfString( endpoints));

        discoverGroups( lgNode);
	return lgNode;
	}
	
    /**
     * Groups come from the active revisions in the shared design session; BaseUtil.size gives the
     * loop bound.
     */
    public void    discoverGroups( LGNode node) throws APIException
	{
	    int totalGroups = 0;
	    int n = 0;
	    SvcGroup.VectorOf groups = Shared.designSession().create(IServiceTask.class).getActiveRevisions();
	    BranchObject.VectorOf groupNodes = new BranchObject.VectorOf();
        for( totalGroups = BaseUtil.size( groups); n < totalGroups; n += 1) {
			SvcGroup svcGroup = groups.typedGet( n);
			try {
				LGGroup lgGroup = new LGGroup();
				lgGroup.setKeyName( svcGroup.getKeyName());
				// The key name comes from the group itself, while the real name is the key ID of
				// its revisions.
				lgGroup.setRealName( svcGroup.getRevisions().getKeyID());
				lgGroup.setParent( node);
            	lgGroup.setPlatformType( DisplayTypeConstants.IXDERIO);
            	lgGroup.setDisplayType( DisplayTypeConstants.SERVICEGROUP);
				// The group is added before its services are discovered, so if discoverServices
				// throws, the group still appears but without children.
				groupNodes.add( lgGroup);
				discoverServices( lgGroup, svcGroup);	
			} catch( APIException e) {
				Log.log( e);
			} catch( Throwable t) {
				Log.log( ApplicationMessages.EXCEPTION, t);
			}
		}
        // Children are attached once after the loop, even when the list is empty.
        node.setChildren( groupNodes);
	}

    public void    discoverServices( LGGroup group, SvcGroup svcGroup) throws APIException
	{
	int n = 0;
	int totalAccessPoints = 0;
	BranchObject.VectorOf accessPointNodes = new BranchObject.VectorOf();
	AccessPointNode.VectorOf aps = svcGroup._getAccessPoints();
        for( totalAccessPoints = BaseUtil.size( aps); n < totalAccessPoints; n += 1) {
			try {
				AccessPointNode ap = aps.typedGet( n);
				
				// A disabled access point is skipped entirely, along with all of its operations.
				if( BaseData.booleanValue( ap.getIsDisabled()))
				    continue;

				LGService lgService = new LGService();
				lgService.setKeyName( ap.getKeyName());
		        lgService.setParent( group);

				// The real name and the URL both come from the same base URL: one as a service ID,
				// the other in canonical form.
				String baseURL = ap.baseUrl();
				lgService.setRealName( GeneralUtil.serviceID( baseURL));
				lgService.setURL( GeneralUtil.canonicalURL( baseURL));
		        lgService.setPlatformType( DisplayTypeConstants.IXDERIO);

				// Access points that report themselves as REST get the REST display type; all
				// others are shown as plain access points.
				if (ap.fetchIsRestService())
				    lgService.setDisplayType( DisplayTypeConstants.REST_SERVICE);
				else
				    lgService.setDisplayType( DisplayTypeConstants.ACCESSPOINT);

				accessPointNodes.add( lgService);
				discoverOperations( lgService, ap);
			} catch( APIException e) {
				Log.log( e);
			} catch( Throwable t) {
				Log.log( ApplicationMessages.EXCEPTION, t);
			}
		}
        group.setChildren( accessPointNodes);
	}

    public void    discoverOperations( LGService service, AccessPointNode apn) throws APIException
	{
		BranchObject.VectorOf operationNodes = new BranchObject.VectorOf();
        SvcOperation.VectorOf ops = apn.getSvcOps();
        for( int totalOperations = BaseUtil.size( ops), i = 0; i < totalOperations; i++ ) {
            try {
                SvcOperation operation = ops.get( i);

				// Disabled operations are left out, while each kept operation carries its SOAP
				// action.
				if( BaseData.booleanValue( operation.getIsDisabled()))
				    continue;
		
                LGOperation lgOperation = new LGOperation();
                lgOperation.setKeyName( operation.getKeyName());
                lgOperation.setRealName( operation.RealName());
                lgOperation.setParent( service);
                lgOperation.setSoapAction( operation.getSoapAction());
		        lgOperation.setPlatformType( DisplayTypeConstants.IXDERIO);
            	lgOperation.setDisplayType( DisplayTypeConstants.OP);
                operationNodes.add( lgOperation);
            } catch( APIException e) {
                Log.log( e);
            } catch( Throwable t) {
                Log.log(ApplicationMessages.EXCEPTION, t);
            }
        }
        // The operation list is attached even when every operation was disabled or failed.
        service.setChildren( operationNodes);
	}
}
