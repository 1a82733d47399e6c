package com.ixderio.soapstation.db;
