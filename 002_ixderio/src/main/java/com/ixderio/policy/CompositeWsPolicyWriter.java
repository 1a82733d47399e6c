/*
 * Fans each policy-writing call out to a list of child writers, in the order they were added. If a
 * child throws APIException, the writers after it are not called for that element.
 */
package com.ixderio.policy;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.SvcOperation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Port;

public class CompositeWsPolicyWriter implements IWsPolicyWriter {

	private List<IWsPolicyWriter> itsWriters;
	
	/**
	 * The constructor is protected, so instances are made within this package or by subclasses, as
	 * WsPolicyWriterFactory does.
	 */
	protected CompositeWsPolicyWriter() {
		itsWriters = new ArrayList<IWsPolicyWriter>();
	}

	public void addWriter(IWsPolicyWriter writer) {
		itsWriters.add(writer);
	}

	public void writeOperationPolicy(
			SvcOperation svcOperation, BindingOperation bindingOperation)
			throws APIException {
				
			// With no writers added, this and the other write methods do nothing.
			for (Iterator<IWsPolicyWriter> it = itsWriters.iterator();it.hasNext();) {
				IWsPolicyWriter writer = it.next();
				writer.writeOperationPolicy(svcOperation, bindingOperation);
			}
	}

	public void writeBindingPolicy(Binding bindingOperation) throws APIException {
		for (Iterator<IWsPolicyWriter> it = itsWriters.iterator();it.hasNext();) {
			IWsPolicyWriter writer = it.next();
			writer.writeBindingPolicy(bindingOperation);
		}
	}

	public void writeEndpointPolicy(Port wsdlPort) throws APIException {
		for (Iterator<IWsPolicyWriter> it = itsWriters.iterator();it.hasNext();) {
			IWsPolicyWriter writer = it.next();
			writer.writeEndpointPolicy(wsdlPort);
		}
	}
}
