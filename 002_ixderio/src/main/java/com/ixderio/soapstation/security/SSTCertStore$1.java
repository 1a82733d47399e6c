package com.ixderio.soapstation.security;
