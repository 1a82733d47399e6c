/*
 * Declares how clients obtain an ILGLogicalModelTask proxy, either from the service's own address
 * or from a URL the caller supplies.
 */
package com.ixderio.soapstation.task;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ILGLogicalModelTaskService extends Service {
    public String getILGLogicalModelTaskAddress();

    public ILGLogicalModelTask getILGLogicalModelTask() throws ServiceException;

    public ILGLogicalModelTask getILGLogicalModelTask(URL portAddress) throws ServiceException;
}
