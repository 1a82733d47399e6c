package com.ixderio.uddi;

import static org.junit.Assert.assertEquals;

import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.UDDIPublication;
import com.ixderio.uddi.plugin.BindingTemplateImpl;
import com.ixderio.uddi.plugin.IBindingTemplate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A republish updates the binding template it published before. The key of that template is
 * stored lowercased, while the registry may give it in mixed case.
 */
public class UDDITaskUtilTest {

	@Test
	public void republishFindsItsBindingInAnyCase() throws Exception {
		UDDITaskUtil.PublishInfo info = new UDDITaskUtil.PublishInfo();
		info.itsService = new AccessPointNode();
		info.itsUddiInfo = new UDDIPublication();
		// The stored key is lowercase; the registry's copy below differs only in case.
		info.itsUddiInfo.setBindingTemplateKey("uddi:registry.example:orders-binding");
		BindingTemplateImpl published = new BindingTemplateImpl();
		published.setBindingKey("uddi:Registry.example:Orders-Binding");
		List<IBindingTemplate> bindings = new ArrayList<IBindingTemplate>();
		bindings.add(published);

		UDDITaskUtil.updatedBindingTemplates(info, bindings);

		// The existing template is matched despite the case difference, so none is added and the
		// stored key stays lowercase.
		assertEquals(1, bindings.size());
		assertEquals("uddi:registry.example:orders-binding", info.itsUddiInfo.getBindingTemplateKey());
	}
}
