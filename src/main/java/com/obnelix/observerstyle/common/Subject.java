package com.obnelix.observerstyle.common;

import java.util.ArrayList;
import java.util.List;

/**observe style
 * <pre>
 * Notes: 1.Anyone can new Subject in this code, but it's still in the observe-style.
 * codes sample:
		public class test
 * {
 * 
 * public static void main(String []args)
 * {
 * 	Subject s=new Subject();
 * 	Observer o=new MyObserver();
 * 	s.registerObserver(o);
 * 	//do something as you want to s.
 * 	...
 * 	//make notify
 * 	s.update();
 * }
 * }
 * 
 * 		//Demo class MyObserver
 * 		public class MyObserver implements Observer
 * 		{
 * 			public void observedChange(Event e){
 * 			 ((Subject)e.getResource()).registerObserver(this);} 
 * 		}
 *</pre>
 */
public class Subject 
{   
	/**观察者列表
	 */
	private  List<Observer> observers=new ArrayList<Observer>();
    /**
	 * Add a Observer in the list. Once you add it, it can observe the datasource.
	 * 
	 */
	public synchronized void registerObserver(Observer ob)
	{
		if(ob==null)throw new NullPointerException("观察者不能为空!");
		// Null is rejected and a duplicate registration is ignored.
		if(!observers.contains(ob))observers.add(ob);
	}
	/**
	 * Clean off all the observers.
	 */
	public synchronized void removeObservers()
	  {
	    observers.clear();
	  }
	/**
	 *  Remove one of the observers.
	 */
	public synchronized  void removeObserver(Observer ob)
	{
		observers.remove(ob);
	}
   /**
    *  Signal to all the observers and distribute the message.
    */
	private synchronized  void signalAllObservers()
	{
		// The lock is held while the observers run. The loop walks a copy, so an observer may add
		// or remove observers inside it; the change counts from the next update. Re-registering
		// itself, as in the sample, adds nothing because of the contains check.
		for(Observer ob:new ArrayList<Observer>(observers))
		{
		   // Each observer gets its own event object pointing at this subject.
		   ob.observedChange(new TheEvent(this));
		}
	}
	/**
	 * Call it to notify all the observers.
	 */
	public  void update()
	{
		this.signalAllObservers();
	}
	/**内部类，作为observedChange事件的参数传给观察者，
	 * 被观察者无需知道或干预观察者如何处理这些信息
	 */
	class TheEvent implements Event
	{
		private Subject sub=null;
		public TheEvent(Subject  s)
		{
			sub=s;
		}
		@Override
		public Subject getResource()
		{
			return sub;
		}	
	}
}
