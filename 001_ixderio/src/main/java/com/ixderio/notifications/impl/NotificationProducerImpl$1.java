package com.ixderio.notifications.impl;

// Empty placeholder class
class NotificationProducerImpl$1
{
}
