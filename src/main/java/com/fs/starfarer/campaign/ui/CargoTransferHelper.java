/*
 * Animates moving the non-empty stacks of a cargo into a holder one stack at a time. The
 * constructor queues the stacks and hands the emptied cargo to the holder; each advance call,
 * driven by frame time, moves part of the current stack into a new destination stack and plays a
 * sound. flushToCargo finishes the remaining amounts at once, and isFinished reports when nothing
 * is queued or in progress.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.audio.SoundManager;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;

import java.util.ArrayList;
import java.util.List;

public class CargoTransferHelper {
	
	public static float DELAY_PER_ITEM = 0.05f;
	public static float PAUSE_AFTER_EMPTY = 0.25f;
	
	
	public static float MAX_TRANSFER = 37;
	public static float TRANSFER_FRACTION = 0.3f;
	
	private CargoData cargo;
	
	private CargoHolder target;
	private List<CargoItemStack> pending = new ArrayList<CargoItemStack>();
	private CargoItemStack current = null;
	private CargoItemStack destination = null;
	
	private float timer;
	
	public CargoTransferHelper(CargoData cargo, CargoHolder dest) {
		this.target = dest;
		for (CargoItemStack item : cargo.getStacks()) {
			if (item.isNull() || item.isEmpty()) continue;
			pending.add(item);
		}
		
		// The stacks are collected before the clear, and the same cargo object then becomes the
		// holder's cargo, so new destination stacks land in it.
		cargo.clear();
		dest.setCargo(cargo);
		
		timer = 2.2f;
	}
	
	
	public void advance(float amount) {
		if (current == null && pending.isEmpty()) return;
		
		timer -= amount;
		if (timer > 0) return;
		
		// Starting a stack: one unit moves at once into a new stack of the same type, data and max
		// size in the target cargo.
		if (current == null) {
			current = pending.remove(0);
			SoundManager.playUiSound(current.getSoundIdDrop(), 1f, 1f);

			destination = new CargoItemStack(current.getType(), current.getData(), target.getCargo());
			destination.setMaxSize((int)current.getMaxSize());

			current.subtract(1);
			destination.add(1);
			
			target.getCargo().addStack(destination);
			
			timer = DELAY_PER_ITEM;
		} else {
			float amountToTransfer = current.getSize();
			// An exhausted stack is dropped one tick later, followed by a PAUSE_AFTER_EMPTY wait
			// before the next stack starts.
			if (amountToTransfer <= 0) {
				current = null;
				destination = null;
				timer = PAUSE_AFTER_EMPTY;
				return;
			}
			
			// Each tick moves 30% of what remains, truncated, clamped to between 1 and 37, and
			// never more than remains: 200 left gives 60, capped to 37; 10 left gives 3; 2 left
			// gives 0.6, truncated to 0 and raised to 1.
			amountToTransfer *= TRANSFER_FRACTION;
			
			amountToTransfer = (int) amountToTransfer;
			
			if (amountToTransfer > MAX_TRANSFER) {
				amountToTransfer = MAX_TRANSFER;
			}
			if (amountToTransfer < 1) amountToTransfer = 1;
			if (amountToTransfer > current.getSize()) amountToTransfer = current.getSize();
			
			destination.add(amountToTransfer);
			current.subtract(amountToTransfer);

			if (destination.getSize() < 1) destination.setSize(1);
			
			SoundManager.playUiSound("ui_number_scrolling", 1f, 1f);
			
			timer = DELAY_PER_ITEM;
		}
	}


	/**
	 * Completes the transfer at once: the rest of the current stack goes into its destination, and
	 * each pending stack is copied whole into the target cargo.
	 */
	public void flushToCargo() {
		String soundIdToPlay = null;

		if (current != null) {
			destination.add(current.getSize());
			soundIdToPlay = destination.getSoundIdDrop();
		}
		
		for (CargoItemStack item : pending) {
			CargoItemStack dest = new CargoItemStack(item.getType(), item.getData(), target.getCargo());
			dest.setMaxSize((int)item.getMaxSize());
			dest.setSize(item.getSize());
			target.getCargo().addStack(dest);
			
			soundIdToPlay = dest.getSoundIdDrop(); 
			// only the last stack's drop sound is played
		}
		
		pending.clear();
		current = null;
		destination = null;

		if (soundIdToPlay != null) {
			SoundManager.playUiSound(soundIdToPlay, 1f, 1f);
		}
	}


	public boolean isFinished() {
		if (pending.isEmpty() && current == null) return true;
		return false;
	}
}
