package com.ixderio.soapstation;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.IConfigConverter;
import com.ixderio.db.PluginProperty;
import com.ixderio.dbmaintenance.db.DBMaintenanceRule;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.SubscriberConfig;
import com.ixderio.policy.wsrm.RMAssertion;
import com.ixderio.soapstation.db.HTTPListener;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Ruleset;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.wsrm.db.WsrmGlobalSettings;

import java.util.List;

/**
 * This converter unpublishes a fixed set of configuration BDs when the imported
 * configuration is older than version 8.0.
 */
public class UnpublishBDConverter implements IConfigConverter
{
  /**
   * Converts the data imported from (older) snapshots.
   */
  @SuppressWarnings({"CallToSuspiciousStringMethod"})
  public List<BaseData> convert(ConfigReader configReader, List<BaseData> list) throws APIException {

    // Only run this converter if the imported configuration is older than 8.0.
    if (configReader.compareVersion("8.0000") < 0) {
      // The size is read once, which is sound because this loop only flags entries and never adds
      // or removes them.
      int size = BaseUtil.size(list);
      for(int i=0; i < size; i++) {
        BaseData bd = list.get(i);

        // Every listed type is unpublished unconditionally, except LGNode, which stays published
        // when running as the server.
        if ( bd instanceof PolicyGroup ||
             bd instanceof Ruleset ||
             bd instanceof Rubric ||
             bd instanceof NodeBehavior ||
             bd instanceof RMAssertion ||
             bd instanceof WsrmGlobalSettings ||
             bd instanceof DBMaintenanceRule ||
             bd instanceof DynamicClassLoaderEnvironment ||
             bd instanceof SubscriberConfig ||
             bd instanceof PluginProperty ||
             bd instanceof Transport ||
             bd instanceof HTTPListener ||
             bd instanceof HttpSender ||
             // LGNodes are unpublished only when not running as the server.
             (bd instanceof LGNode && !ProductInfo.isIxderioServer())
            ) {

          // Only the published flag is cleared; entries stay in the list, so later converters
          // still see them.
          bd._setIsPublished(false);
        }
      }
    }
    return list;
  }
}
