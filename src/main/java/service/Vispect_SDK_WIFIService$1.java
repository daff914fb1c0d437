/*
 * Marks the shared state so that the polling loop also asks for sensor data, then sends command
 * 0x33,0x00 and, about 10 ms later, command 0x34,0x00 over the shared socket.
 */
package service;

import controller.CommandCenter;

class Vispect_SDK_WIFIService$1 implements Runnable {
    @Override
    public void run() {
        Vispect_SDK_WIFIService.cangetsensor=true;
        Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x33, 0x00}).toCode());
        try {
            // The short pause keeps the two commands apart; if it is interrupted, the second
            // command is sent at once.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x34, 0x00}).toCode());
    }
}
